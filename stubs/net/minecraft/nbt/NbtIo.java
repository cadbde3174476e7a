// Stand-in for Minecraft 1.21.1's NbtIo.
package net.minecraft.nbt;

import java.io.*;
import java.nio.file.*;
import java.util.zip.*;

public final class NbtIo {
  public static CompoundTag readCompressed(Path path, NbtAccounter accounter) throws IOException {
    try (DataInputStream in = new DataInputStream(new BufferedInputStream(new GZIPInputStream(Files.newInputStream(path))))) {
      if (in.readByte() != Tag.TAG_COMPOUND) throw new IOException("Root tag must be a named compound tag");
      in.readUTF();
      return CompoundTag.read(in, accounter);
    }
  }
  public static void writeCompressed(CompoundTag tag, Path path) throws IOException {
    try (DataOutputStream out = new DataOutputStream(new BufferedOutputStream(new GZIPOutputStream(Files.newOutputStream(path))))) {
      out.writeByte(Tag.TAG_COMPOUND);
      out.writeUTF("");
      tag.write(out);
    }
  }
}