package com.dorbevel.bytecode;

import java.io.IOException;

import com.dorbevel.io.InteractiveByteArrayOutputStream;
import com.dorbevel.util.ByteString;

/**
 * An attribute kept as the bytes it was read with (its pool references stay valid, the pool is
 * only ever appended to).
 */
public class RawAttribute implements Attribute
{
  public ByteString name;
  public byte[] data;

  public RawAttribute(ByteString name, byte[] data)
  {
    this.name = name;
    this.data = data;
  }

  public ByteString getName()
  {
    return name;
  }

  public void write(ClassSerialization type, InteractiveByteArrayOutputStream out) throws IOException
  {
    // The name's pool index is looked up at write time. The data is copied verbatim, so any pool
    // indexes inside it must keep their meaning.
    out.writeShort(type.getPoolIndex(name));
    // The length covers only the data, not the name index or the length field itself.
    out.writeInt(data.length);
    out.write(data);
  }
}
