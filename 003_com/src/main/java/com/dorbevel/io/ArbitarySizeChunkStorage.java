/*
 * Keeps a RandomAccessFile and a long index array sized at three slots for each chunk the storage
 * may hold.
 */
package com.dorbevel.io;

import java.io.RandomAccessFile;

/**
 * Class to store variable sized chunks.
 */
public class ArbitarySizeChunkStorage
      extends ChunkStorage {

   private RandomAccessFile file;
   private int maxCapacity;
   private long[] index;
   private int currentInstances;

   public ArbitarySizeChunkStorage(RandomAccessFile file, int maxCapacity) {
      this.file = file;
      this.maxCapacity = maxCapacity;
      // For example, a maxCapacity of 10 gives 30 index slots.
      index = new long[(maxCapacity * 3)];
   }

   public void updateChunk(long id, byte[] buffer) {
      // TODO: Implement!!!
   }

}
