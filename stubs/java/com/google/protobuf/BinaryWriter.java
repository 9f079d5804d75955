// Stand-in for com.google.protobuf.BinaryWriter, the protobuf runtime's writer as an obfuscated
// build names it (o is an obfuscated member name) in app/util/StringUtils.kt; no served protobuf has
// o. Only the members StringUtils calls (from code nothing calls); nothing here writes bytes, so
// they stay abstract. No protobuf runtime is on the class path, so the package does not clash.
package com.google.protobuf;

public abstract class BinaryWriter {

    public abstract void o(int value);

    public abstract int getTotalBytesWritten();

    public abstract void writeTag(int fieldNumber, int wireType);
}
