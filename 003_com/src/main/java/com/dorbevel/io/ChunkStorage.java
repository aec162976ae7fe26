package com.dorbevel.io;

/**
 * Class to store variable sized chunks.
 */
public abstract class ChunkStorage {

   /**
    * Implementations store buffer as the contents of the chunk with this id.
    */
   public abstract void updateChunk(long id, byte[] buffer);
}
