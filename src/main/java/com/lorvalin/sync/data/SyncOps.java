/*
 * Defines seven protocol-buffer message types for sync data: Change and its list, SyncOp and its
 * list, and FolderVer and ItemVer, which VersionList collects. Each type comes as a message class
 * whose field values are fixed after construction, a nested builder, and a read-only interface
 * that both of them implement. Incoming bytes go through a static PARSER into a private parsing
 * constructor. Outgoing values are assembled in a builder whose build() rejects a result missing a
 * required field, either its own or one in a nested entry. getSerializedSize and writeTo then
 * encode the present fields in field-number order, followed by any unknown fields. The outer
 * class's static initializer builds the file descriptor from embedded data and creates one
 * descriptor and one reflective accessor table per message, which getDescriptor and
 * internalGetFieldAccessorTable hand out.
 */
package com.lorvalin.sync.data;

import com.google.protobuf.AbstractMessage;
import com.google.protobuf.AbstractMessageLite;
import com.google.protobuf.AbstractParser;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.Descriptors;
import com.google.protobuf.ExtensionRegistry;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessage;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Message;
import com.google.protobuf.MessageOrBuilder;
import com.google.protobuf.Parser;
import com.google.protobuf.RepeatedFieldBuilder;
import com.google.protobuf.UnknownFieldSet;

import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectStreamException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Holds the message classes and their shared descriptor state. The private constructor keeps it
 * from being instantiated elsewhere. Its static initializer must finish before any descriptor or
 * accessor table is read, and class loading guarantees that order.
 */
public final class SyncOps {
    private SyncOps() {
    }

    /**
     * The body is empty, so the registry passed in is left unchanged.
     */
    public static void registerAllExtensions(ExtensionRegistry registry) {
    }

    /**
     * Message with six fields. The checks in isInitialized make id, type and metadata mandatory;
     * utime, version and data are optional. Field values are fixed once construction ends, apart
     * from the String/ByteString representation that the string getters swap in.
     */
    public static final class Change
            extends GeneratedMessage implements ChangeOrBuilder {
        /**
         * Shared parser behind every static parseFrom and parseDelimitedFrom overload.
         * parsePartialFrom only runs the parsing constructor and does not check required fields.
         * AbstractParser's parseFrom methods add that check and throw when isInitialized is false.
         */
        public static Parser<Change> PARSER = new AbstractParser<Change>() {
            @Override
            public Change parsePartialFrom(CodedInputStream input,
                                           ExtensionRegistryLite extensionRegistry)
                    throws InvalidProtocolBufferException {
                return new Change(input, extensionRegistry);
            }
        };
        /**
         * Field numbers as used on the wire, where a tag is the number shifted left by three and
         * ORed with the wire type. ID_FIELD_NUMBER 1 with length-delimited wire type 2 gives the
         * tag 10 that the parsing constructor matches.
         */
        public static final int ID_FIELD_NUMBER = 1;
        public static final int TYPE_FIELD_NUMBER = 2;
        public static final int METADATA_FIELD_NUMBER = 3;
        public static final int UTIME_FIELD_NUMBER = 4;
        public static final int VERSION_FIELD_NUMBER = 5;
        public static final int DATA_FIELD_NUMBER = 6;
        private static final long serialVersionUID = 0L;
        /**
         * Shared instance with no presence bits set and every field at its default.
         * getDefaultInstance returns it, and the builders' mergeFrom compares against it by
         * identity to skip needless work.
         */
        private static final Change defaultInstance;

        static {
            // Uses the no-init constructor and then calls initFields. Without initFields the
            // Object fields would stay null, and getId would fail when it calls toStringUtf8 on
            // the null it cast to ByteString.
            defaultInstance = new Change(true);
            defaultInstance.initFields();
        }

        /**
         * Fields whose tags this class does not recognise, kept from parsing or taken from the
         * builder. getSerializedSize and writeTo emit them again after the known fields.
         */
        private final UnknownFieldSet unknownFields;
        /**
         * Presence bits in field-number order: 0x01 id, 0x02 type, 0x04 metadata, 0x08 utime, 0x10
         * version, 0x20 data. A field is encoded only when its bit is set, so an explicitly set
         * value equal to the default still goes on the wire.
         */
        private int bitField0;
        /**
         * Holds either a String or a ByteString. Parsing stores the raw ByteString, and the
         * getters swap in the other form on demand; metadata and data use the same scheme.
         */
        private Object id;
        private int type;
        private int version;
        private Object metadata;
        private long utime;
        private Object data;
        /**
         * -1 means not yet checked, 0 means a required field is missing, and 1 means every
         * required field is present.
         */
        private byte memoizedIsInitialized = -1;
        /**
         * Stays -1 until the first getSerializedSize call. The cached value stays correct because
         * the string getters only swap one representation for another that encodes to the same
         * bytes.
         */
        private int memoizedSerializedSize = -1;

        /**
         * Called by buildPartial, which fills in the fields and presence bits right after this
         * returns. Only the unknown fields are taken from the builder here.
         */
        private Change(GeneratedMessage.Builder<?> builder) {
            super(builder);
            this.unknownFields = builder.getUnknownFields();
        }

        /**
         * Used only for the default instance. Fields keep their Java defaults, including null
         * Objects, until the static block calls initFields.
         */
        private Change(boolean noInit) {
            this.unknownFields = UnknownFieldSet.getDefaultInstance();
        }

        /**
         * Reads tag/value pairs until the input ends or an end-group tag arrives. A field that
         * appears more than once keeps its last value, because each case simply overwrites the
         * field.
         */
        private Change(CodedInputStream input,
                       ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            // Defaults go in first, so any field absent from the input reads as an empty string or
            // zero.
            this.initFields();
            UnknownFieldSet.Builder unknownFields_ =
                    UnknownFieldSet.newBuilder();
            try {
                boolean done = false;
                while (!done) {
                    // readTag returns 0 once the input is exhausted, and case 0 turns that into
                    // loop exit.
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            done = true;
                            break;
                        // Any tag not matched below is stored as an unknown field. That includes a
                        // known field number sent with a different wire type; for example, field 1
                        // as a varint has tag 8 rather than 10. parseUnknownField returns false on
                        // an end-group tag, which also ends this message.
                        default: {
                            if (!parseUnknownField(input, unknownFields_,
                                    extensionRegistry, tag)) {
                                done = true;
                            }
                            break;
                        }
                        // Tag 10 = (1 << 3) | 2, the id bytes. They are kept undecoded, so invalid
                        // UTF-8 does not fail parsing here.
                        case 10: {
                            ByteString bs =
                                    input.readBytes();
                            this.bitField0 |= 0x00000001;
                            this.id = bs;
                            break;
                        }
                        // Tag 16 = (2 << 3) | 0, a varint read as a 32-bit int for type.
                        case 16: {
                            this.bitField0 |= 0x00000002;
                            this.type = input.readInt32();
                            break;
                        }
                        // Tag 26 = (3 << 3) | 2, the metadata bytes, also kept undecoded.
                        case 26: {
                            ByteString bs =
                                    input.readBytes();
                            this.bitField0 |= 0x00000004;
                            this.metadata = bs;
                            break;
                        }
                        // Tag 32 = (4 << 3) | 0. utime is read as a 64-bit varint, so values
                        // beyond the int range survive.
                        case 32: {
                            this.bitField0 |= 0x00000008;
                            this.utime = input.readInt64();
                            break;
                        }
                        // Tag 40 = (5 << 3) | 0, the version varint.
                        case 40: {
                            this.bitField0 |= 0x00000010;
                            this.version = input.readInt32();
                            break;
                        }
                        // Tag 50 = (6 << 3) | 2, the data bytes.
                        case 50: {
                            ByteString bs =
                                    input.readBytes();
                            this.bitField0 |= 0x00000020;
                            this.data = bs;
                            break;
                        }
                    }
                }
            } catch (InvalidProtocolBufferException e) {
                // Attaches this partly filled message to the exception, so a caller such as the
                // builder's mergeFrom can keep the fields read before the error.
                throw e.setUnfinishedMessage(this);
            } catch (IOException e) {
                // Any other I/O failure is rethrown as InvalidProtocolBufferException carrying the
                // same partial message.
                throw new InvalidProtocolBufferException(
                        e.getMessage()).setUnfinishedMessage(this);
            } finally {
                // Runs on success and on failure, so even an unfinished message carries the
                // unknown fields collected so far.
                this.unknownFields = unknownFields_.build();
                makeExtensionsImmutable();
            }
        }

        /**
         * Returns the outer class's static descriptor, which that class's static initializer
         * assigns.
         */
        public static final Descriptors.Descriptor
        getDescriptor() {
            return changeDescriptor;
        }

        public static Change getDefaultInstance() {
            return defaultInstance;
        }

        /**
         * Starts from an empty builder with no presence bits set.
         */
        public static ChangeBuilder newBuilder() {
            return ChangeBuilder.create();
        }

        /**
         * Copies only the fields whose presence bits are set in the prototype, plus its unknown
         * fields.
         */
        public static ChangeBuilder newBuilder(Change prototype) {
            return newBuilder().mergeFrom(prototype);
        }

        /**
         * Reads a varint length prefix and then exactly that many bytes as one Change, so several
         * messages can share one stream.
         */
        public static Change parseDelimitedFrom(InputStream input)
                throws IOException {
            return PARSER.parseDelimitedFrom(input);
        }

        public static Change parseDelimitedFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return PARSER.parseDelimitedFrom(input, extensionRegistry);
        }

        /**
         * Like the other parseFrom overloads, this throws InvalidProtocolBufferException when the
         * bytes are malformed or when id, type or metadata is absent.
         */
        public static Change parseFrom(ByteString data)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static Change parseFrom(
                ByteString data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        public static Change parseFrom(CodedInputStream input)
                throws IOException {
            return PARSER.parseFrom(input);
        }

        public static Change parseFrom(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return PARSER.parseFrom(input, extensionRegistry);
        }

        public static Change parseFrom(InputStream input)
                throws IOException {
            return PARSER.parseFrom(input);
        }

        public static Change parseFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return PARSER.parseFrom(input, extensionRegistry);
        }

        public static Change parseFrom(byte[] data)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static Change parseFrom(
                byte[] data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        @Override
        public Parser<Change> getParserForType() {
            return PARSER;
        }

        /**
         * Sums the tag, length and value bytes of each present field, plus the unknown fields.
         * Example: with only id "ab" and type 5 set, id costs 1 tag + 1 length + 2 bytes = 4, and
         * type costs 1 tag + 1 value byte = 2, for a total of 6.
         */
        @Override
        public int getSerializedSize() {
            int size = memoizedSerializedSize;
            if (size != -1) return size;

            size = 0;
            // Uses getIdBytes rather than the raw field, so a String held there is encoded once
            // and cached as bytes for the later writeTo.
            if (((bitField0 & 0x00000001) == 0x00000001)) {
                size += CodedOutputStream
                        .computeBytesSize(1, getIdBytes());
            }
            if (((bitField0 & 0x00000002) == 0x00000002)) {
                size += CodedOutputStream
                        .computeInt32Size(2, type);
            }
            if (((bitField0 & 0x00000004) == 0x00000004)) {
                size += CodedOutputStream
                        .computeBytesSize(3, getMetadataBytes());
            }
            if (((bitField0 & 0x00000008) == 0x00000008)) {
                size += CodedOutputStream
                        .computeInt64Size(4, utime);
            }
            if (((bitField0 & 0x00000010) == 0x00000010)) {
                size += CodedOutputStream
                        .computeInt32Size(5, version);
            }
            if (((bitField0 & 0x00000020) == 0x00000020)) {
                size += CodedOutputStream
                        .computeBytesSize(6, getDataBytes());
            }
            size += getUnknownFields().getSerializedSize();
            memoizedSerializedSize = size;
            return size;
        }

        /**
         * Checks the required fields once and caches the answer, which stays valid because
         * presence bits do not change after construction.
         */
        @Override
        public final boolean isInitialized() {
            byte isInitialized = memoizedIsInitialized;
            if (isInitialized == 1) return true;
            if (isInitialized == 0) return false;

            // id, type and metadata are required; utime, version and data are never checked here.
            if (!hasId()) {
                memoizedIsInitialized = 0;
                return false;
            }
            if (!hasType()) {
                memoizedIsInitialized = 0;
                return false;
            }
            if (!hasMetadata()) {
                memoizedIsInitialized = 0;
                return false;
            }
            memoizedIsInitialized = 1;
            return true;
        }

        /**
         * Writes the present fields in field-number order, then the unknown fields. The byte count
         * written matches getSerializedSize.
         */
        @Override
        public void writeTo(CodedOutputStream output)
                throws IOException {
            // Called only to fill the size cache; its return value is not needed here.
            getSerializedSize();
            if (((bitField0 & 0x00000001) == 0x00000001)) {
                output.writeBytes(1, getIdBytes());
            }
            if (((bitField0 & 0x00000002) == 0x00000002)) {
                output.writeInt32(2, type);
            }
            if (((bitField0 & 0x00000004) == 0x00000004)) {
                output.writeBytes(3, getMetadataBytes());
            }
            if (((bitField0 & 0x00000008) == 0x00000008)) {
                output.writeInt64(4, utime);
            }
            if (((bitField0 & 0x00000010) == 0x00000010)) {
                output.writeInt32(5, version);
            }
            if (((bitField0 & 0x00000020) == 0x00000020)) {
                output.writeBytes(6, getDataBytes());
            }
            getUnknownFields().writeTo(output);
        }

        /**
         * Java serialization hands off to the superclass's replacement object instead of writing
         * these fields directly.
         */
        @Override
        protected Object writeReplace()
                throws ObjectStreamException {
            return super.writeReplace();
        }

        /**
         * Reflection support. The table binds to the Change and ChangeBuilder methods on first use
         * rather than during static initialization.
         */
        @Override
        protected GeneratedMessage.FieldAccessorTable
        internalGetFieldAccessorTable() {
            return changeFieldAccessorTable
                    .ensureFieldAccessorsInitialized(Change.class, ChangeBuilder.class);
        }

        public final UnknownFieldSet getUnknownFields() {
            return this.unknownFields;
        }

        public Change getDefaultInstanceForType() {
            return defaultInstance;
        }

        public ChangeBuilder newBuilderForType() {
            return newBuilder();
        }

        /**
         * Returns a new builder seeded with this message's set fields and unknown fields. Edits to
         * the builder do not affect this instance.
         */
        public ChangeBuilder toBuilder() {
            return newBuilder(this);
        }

        /**
         * Creates a builder attached to a parent builder, used when this message is edited inside
         * an enclosing builder so that changes are reported upward.
         */
        @Override
        protected ChangeBuilder newBuilderForType(
                GeneratedMessage.BuilderParent parent) {
            return new ChangeBuilder(parent);
        }

        /**
         * Presence bit 0x08 belongs to utime, which is field 4.
         */
        public boolean hasUtime() {
            return ((bitField0 & 0x00000008) == 0x00000008);
        }

        /**
         * Returns 0 when utime is absent, so callers that must tell "absent" from "zero" need
         * hasUtime.
         */
        public long getUtime() {
            return utime;
        }

        public boolean hasType() {
            return ((bitField0 & 0x00000002) == 0x00000002);
        }

        public int getType() {
            return type;
        }

        public boolean hasId() {
            return ((bitField0 & 0x00000001) == 0x00000001);
        }

        /**
         * Decodes the stored bytes on the first call. If they are valid UTF-8, the String replaces
         * the bytes for later calls. Otherwise the bytes stay, each call decodes again, and
         * malformed sequences appear as replacement characters in the returned String.
         */
        public String getId() {
            Object ref = id;
            if (ref instanceof String) {
                return (String) ref;
            } else {
                ByteString bs =
                        (ByteString) ref;
                String s = bs.toStringUtf8();
                if (bs.isValidUtf8()) {
                    id = s;
                }
                return s;
            }
        }

        /**
         * The opposite conversion: a String is encoded to UTF-8 once and the ByteString is cached,
         * so getSerializedSize and writeTo do not encode it twice.
         */
        public ByteString
        getIdBytes() {
            Object ref = id;
            if (ref instanceof String) {
                ByteString b =
                        ByteString.copyFromUtf8((String) ref);
                id = b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }

        public boolean hasVersion() {
            return ((bitField0 & 0x00000010) == 0x00000010);
        }

        public int getVersion() {
            return version;
        }

        /**
         * metadata is one of the three required fields; its presence bit is 0x04.
         */
        public boolean hasMetadata() {
            return ((bitField0 & 0x00000004) == 0x00000004);
        }

        /**
         * Same lazy decode as getId, applied to metadata.
         */
        public String getMetadata() {
            Object ref = metadata;
            if (ref instanceof String) {
                return (String) ref;
            } else {
                ByteString bs =
                        (ByteString) ref;
                String s = bs.toStringUtf8();
                if (bs.isValidUtf8()) {
                    metadata = s;
                }
                return s;
            }
        }

        /**
         * Same lazy encode as getIdBytes, applied to metadata.
         */
        public ByteString
        getMetadataBytes() {
            Object ref = metadata;
            if (ref instanceof String) {
                ByteString b =
                        ByteString.copyFromUtf8((String) ref);
                metadata = b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }

        /**
         * data is optional; its presence bit is 0x20.
         */
        public boolean hasData() {
            return ((bitField0 & 0x00000020) == 0x00000020);
        }

        /**
         * Returns the empty string from initFields when data was never set.
         */
        public String getData() {
            Object ref = data;
            if (ref instanceof String) {
                return (String) ref;
            } else {
                ByteString bs =
                        (ByteString) ref;
                String s = bs.toStringUtf8();
                if (bs.isValidUtf8()) {
                    data = s;
                }
                return s;
            }
        }

        /**
         * Caches the encoded bytes so the size computation and writeTo share them.
         */
        public ByteString
        getDataBytes() {
            Object ref = data;
            if (ref instanceof String) {
                ByteString b =
                        ByteString.copyFromUtf8((String) ref);
                data = b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }

        /**
         * Sets empty strings and zeros but leaves the presence bits alone, so every field still
         * reports as absent.
         */
        private void initFields() {
            id = "";
            type = 0;
            metadata = "";
            utime = 0L;
            version = 0;
            data = "";
        }

        /**
         * Mutable counterpart of Change. Setters store values and set the same presence bits the
         * message uses, buildPartial copies them into a new Change, and build also rejects a
         * result without id, type or metadata.
         */
        public static final class ChangeBuilder
                extends GeneratedMessage.Builder<ChangeBuilder>
                implements ChangeOrBuilder {
            /**
             * Uses the same bit layout as Change.bitField0, so buildPartial can carry the bits
             * over one for one.
             */
            private int bitField0;
            /**
             * Holds a String or a ByteString, depending on whether setId, setIdBytes or a merge
             * wrote it last.
             */
            private Object id = "";
            private int type;
            private Object metadata = "";
            private long utime;
            private int version;
            private Object data = "";

            private ChangeBuilder() {
                this.maybeForceBuilderInitialization();
            }

            private ChangeBuilder(
                    GeneratedMessage.BuilderParent parent) {
                super(parent);
                this.maybeForceBuilderInitialization();
            }

            private static ChangeBuilder create() {
                return new ChangeBuilder();
            }

            public static final Descriptors.Descriptor
            getDescriptor() {
                return changeDescriptor;
            }

            /**
             * Change has no message-typed fields, so there are no nested field builders to create
             * even when the flag is on.
             */
            private void maybeForceBuilderInitialization() {
                if (GeneratedMessage.alwaysUseFieldBuilders) {
                }
            }

            /**
             * Resets every field to its default and clears all six presence bits; super.clear
             * drops the unknown fields.
             */
            public ChangeBuilder clear() {
                super.clear();
                id = "";
                bitField0 = (bitField0 & ~0x00000001);
                type = 0;
                bitField0 = (bitField0 & ~0x00000002);
                metadata = "";
                bitField0 = (bitField0 & ~0x00000004);
                utime = 0L;
                bitField0 = (bitField0 & ~0x00000008);
                version = 0;
                bitField0 = (bitField0 & ~0x00000010);
                data = "";
                bitField0 = (bitField0 & ~0x00000020);
                return this;
            }

            /**
             * Copies through buildPartial, so a builder that still lacks required fields can be
             * cloned.
             */
            public ChangeBuilder clone() {
                return create().mergeFrom(buildPartial());
            }

            public Descriptors.Descriptor
            getDescriptorForType() {
                return changeDescriptor;
            }

            public Change getDefaultInstanceForType() {
                return Change.getDefaultInstance();
            }

            /**
             * Example: setId("a").setType(1) without setMetadata produces a Change whose
             * isInitialized is false, so this throws instead of returning it.
             */
            public Change build() {
                Change result = buildPartial();
                if (!result.isInitialized()) {
                    throw AbstractMessage.Builder.newUninitializedMessageException(result);
                }
                return result;
            }

            /**
             * Copies values regardless of presence, so getters on the result return the same
             * defaults, while only the set bits are carried over. The builder stays usable
             * afterwards.
             */
            public Change buildPartial() {
                Change result = new Change(this);
                // Each of the six defined bits that is set in the builder is set in the result; no
                // other bit is carried.
                int from_bitField0 = bitField0;
                int to_bitField0 = 0;
                if (((from_bitField0 & 0x00000001) == 0x00000001)) {
                    to_bitField0 |= 0x00000001;
                }
                result.id = id;
                if (((from_bitField0 & 0x00000002) == 0x00000002)) {
                    to_bitField0 |= 0x00000002;
                }
                result.type = type;
                if (((from_bitField0 & 0x00000004) == 0x00000004)) {
                    to_bitField0 |= 0x00000004;
                }
                result.metadata = metadata;
                if (((from_bitField0 & 0x00000008) == 0x00000008)) {
                    to_bitField0 |= 0x00000008;
                }
                result.utime = utime;
                if (((from_bitField0 & 0x00000010) == 0x00000010)) {
                    to_bitField0 |= 0x00000010;
                }
                result.version = version;
                if (((from_bitField0 & 0x00000020) == 0x00000020)) {
                    to_bitField0 |= 0x00000020;
                }
                result.data = data;
                result.bitField0 = to_bitField0;
                // Records in the base builder that its current state has been built.
                onBuilt();
                return result;
            }

            /**
             * Fast path for another Change; any other message type goes through the superclass's
             * reflective merge.
             */
            public ChangeBuilder mergeFrom(Message other) {
                if (other instanceof Change) {
                    return mergeFrom((Change) other);
                } else {
                    super.mergeFrom(other);
                    return this;
                }
            }

            /**
             * Overwrites each field that other has set and leaves the rest alone. Example: if this
             * has id "x" and type 1 and other has only type 2, then after merging id is still "x"
             * and type is 2.
             */
            public ChangeBuilder mergeFrom(Change other) {
                // The default instance has no set fields and no unknown fields, so merging it
                // would change nothing.
                if (other == Change.getDefaultInstance()) return this;
                if (other.hasId()) {
                    bitField0 |= 0x00000001;
                    // Copies the raw Object, String or ByteString, so no decoding or encoding
                    // happens during the merge.
                    id = other.id;
                    onChanged();
                }
                if (other.hasType()) {
                    // Scalar fields go through their setter, which also sets the presence bit and
                    // calls onChanged.
                    setType(other.getType());
                }
                if (other.hasMetadata()) {
                    bitField0 |= 0x00000004;
                    metadata = other.metadata;
                    onChanged();
                }
                if (other.hasUtime()) {
                    setUtime(other.getUtime());
                }
                if (other.hasVersion()) {
                    setVersion(other.getVersion());
                }
                if (other.hasData()) {
                    bitField0 |= 0x00000020;
                    data = other.data;
                    onChanged();
                }
                // Unknown fields are merged into the existing ones, not replaced.
                mergeUnknownFields(other.getUnknownFields());
                return this;
            }

            /**
             * Not memoized, because the builder's fields can still change.
             */
            public final boolean isInitialized() {
                if (!hasId()) {
                    return false;
                }
                if (!hasType()) {
                    return false;
                }
                if (!hasMetadata()) {
                    return false;
                }
                return true;
            }

            /**
             * Parses one Change from the stream and merges it in. If parsing fails, the fields
             * read before the error are still merged before the exception propagates.
             */
            public ChangeBuilder mergeFrom(
                    CodedInputStream input,
                    ExtensionRegistryLite extensionRegistry)
                    throws IOException {
                Change parsedMessage = null;
                try {
                    // parsePartialFrom skips the required-field check, so a stream without id
                    // still merges here.
                    parsedMessage = Change.PARSER.parsePartialFrom(input, extensionRegistry);
                } catch (InvalidProtocolBufferException e) {
                    // The partly filled Change that the parsing constructor attached to the
                    // exception.
                    parsedMessage = (Change) e.getUnfinishedMessage();
                    throw e;
                } finally {
                    // Runs for both outcomes; it merges whatever message was obtained and skips
                    // only when none was.
                    if (parsedMessage != null) {
                        mergeFrom(parsedMessage);
                    }
                }
                return this;
            }

            public boolean hasId() {
                return ((bitField0 & 0x00000001) == 0x00000001);
            }

            /**
             * Same lazy decode as Change.getId, with the two branches in the other order.
             */
            public String getId() {
                Object ref = id;
                if (!(ref instanceof String)) {
                    ByteString bs =
                            (ByteString) ref;
                    String s = bs.toStringUtf8();
                    if (bs.isValidUtf8()) {
                        id = s;
                    }
                    return s;
                } else {
                    return (String) ref;
                }
            }

            /**
             * Encodes a String once and keeps the bytes in the builder for later calls.
             */
            public ByteString
            getIdBytes() {
                Object ref = id;
                if (ref instanceof String) {
                    ByteString b =
                            ByteString.copyFromUtf8((String) ref);
                    id = b;
                    return b;
                } else {
                    return (ByteString) ref;
                }
            }

            /**
             * Rejects null with NullPointerException. An empty string is accepted and still marks
             * id as present.
             */
            public ChangeBuilder setId(
                    String value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                bitField0 |= 0x00000001;
                id = value;
                onChanged();
                return this;
            }

            /**
             * Clears the bit and restores the default instance's empty id.
             */
            public ChangeBuilder clearId() {
                bitField0 = (bitField0 & ~0x00000001);
                id = getDefaultInstance().getId();
                onChanged();
                return this;
            }

            /**
             * Stores the bytes without checking UTF-8; getId decodes them later, replacing
             * malformed sequences.
             */
            public ChangeBuilder setIdBytes(
                    ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                bitField0 |= 0x00000001;
                id = value;
                onChanged();
                return this;
            }

            public boolean hasType() {
                return ((bitField0 & 0x00000002) == 0x00000002);
            }

            public int getType() {
                return type;
            }

            /**
             * Accepts any int; there is no range check on type.
             */
            public ChangeBuilder setType(int value) {
                bitField0 |= 0x00000002;
                type = value;
                onChanged();
                return this;
            }

            /**
             * Resets type to 0 and removes its presence, so build() fails until type is set again.
             */
            public ChangeBuilder clearType() {
                bitField0 = (bitField0 & ~0x00000002);
                type = 0;
                onChanged();
                return this;
            }

            public boolean hasMetadata() {
                return ((bitField0 & 0x00000004) == 0x00000004);
            }

            public String getMetadata() {
                Object ref = metadata;
                if (!(ref instanceof String)) {
                    ByteString bs =
                            (ByteString) ref;
                    String s = bs.toStringUtf8();
                    if (bs.isValidUtf8()) {
                        metadata = s;
                    }
                    return s;
                } else {
                    return (String) ref;
                }
            }

            public ByteString
            getMetadataBytes() {
                Object ref = metadata;
                if (ref instanceof String) {
                    ByteString b =
                            ByteString.copyFromUtf8((String) ref);
                    metadata = b;
                    return b;
                } else {
                    return (ByteString) ref;
                }
            }

            /**
             * Rejects null and sets presence bit 0x04.
             */
            public ChangeBuilder setMetadata(
                    String value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                bitField0 |= 0x00000004;
                metadata = value;
                onChanged();
                return this;
            }

            /**
             * Clears metadata, one of the required fields, so build() fails until it is set again.
             */
            public ChangeBuilder clearMetadata() {
                bitField0 = (bitField0 & ~0x00000004);
                metadata = getDefaultInstance().getMetadata();
                onChanged();
                return this;
            }

            /**
             * Stores raw bytes without UTF-8 validation.
             */
            public ChangeBuilder setMetadataBytes(
                    ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                bitField0 |= 0x00000004;
                metadata = value;
                onChanged();
                return this;
            }

            public boolean hasUtime() {
                return ((bitField0 & 0x00000008) == 0x00000008);
            }

            public long getUtime() {
                return utime;
            }

            /**
             * Accepts any long, including negatives, which take ten bytes on the wire as a varint.
             */
            public ChangeBuilder setUtime(long value) {
                bitField0 |= 0x00000008;
                utime = value;
                onChanged();
                return this;
            }

            /**
             * Resets utime to 0L and removes its presence bit 0x08.
             */
            public ChangeBuilder clearUtime() {
                bitField0 = (bitField0 & ~0x00000008);
                utime = 0L;
                onChanged();
                return this;
            }

            public boolean hasVersion() {
                return ((bitField0 & 0x00000010) == 0x00000010);
            }

            public int getVersion() {
                return version;
            }

            /**
             * Sets version and its presence bit 0x10; version is optional in Change.
             */
            public ChangeBuilder setVersion(int value) {
                bitField0 |= 0x00000010;
                version = value;
                onChanged();
                return this;
            }

            /**
             * Resets version to 0 and removes its presence.
             */
            public ChangeBuilder clearVersion() {
                bitField0 = (bitField0 & ~0x00000010);
                version = 0;
                onChanged();
                return this;
            }

            public boolean hasData() {
                return ((bitField0 & 0x00000020) == 0x00000020);
            }

            public String getData() {
                Object ref = data;
                if (!(ref instanceof String)) {
                    ByteString bs =
                            (ByteString) ref;
                    String s = bs.toStringUtf8();
                    if (bs.isValidUtf8()) {
                        data = s;
                    }
                    return s;
                } else {
                    return (String) ref;
                }
            }

            public ByteString
            getDataBytes() {
                Object ref = data;
                if (ref instanceof String) {
                    ByteString b =
                            ByteString.copyFromUtf8((String) ref);
                    data = b;
                    return b;
                } else {
                    return (ByteString) ref;
                }
            }

            /**
             * Rejects null. data is optional, so build() does not depend on it.
             */
            public ChangeBuilder setData(
                    String value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                bitField0 |= 0x00000020;
                data = value;
                onChanged();
                return this;
            }

            /**
             * Restores the default instance's empty data and clears bit 0x20.
             */
            public ChangeBuilder clearData() {
                bitField0 = (bitField0 & ~0x00000020);
                data = getDefaultInstance().getData();
                onChanged();
                return this;
            }

            /**
             * Stores raw data bytes without UTF-8 validation.
             */
            public ChangeBuilder setDataBytes(
                    ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                bitField0 |= 0x00000020;
                data = value;
                onChanged();
                return this;
            }

            /**
             * Uses the same accessor table as the message, bound here so reflective writes reach
             * ChangeBuilder's setters.
             */
            @Override
            protected GeneratedMessage.FieldAccessorTable
            internalGetFieldAccessorTable() {
                return changeFieldAccessorTable
                        .ensureFieldAccessorsInitialized(Change.class, ChangeBuilder.class);
            }
        }
    }

    /**
     * Read-only accessors implemented by both Change and ChangeBuilder, so code that only reads
     * can accept either.
     */
    public interface ChangeOrBuilder extends MessageOrBuilder {
        boolean hasId();

        String getId();

        ByteString getIdBytes();

        boolean hasType();

        int getType();

        boolean hasMetadata();

        String getMetadata();

        ByteString getMetadataBytes();

        boolean hasUtime();

        long getUtime();

        boolean hasVersion();

        int getVersion();

        boolean hasData();

        String getData();

        ByteString getDataBytes();
    }

    /**
     * Message with a single repeated field of Change entries, kept in the order they were received
     * or added.
     */
    public static final class ChangeList
            extends GeneratedMessage implements ChangeListOrBuilder {
        public static Parser<ChangeList> PARSER = new AbstractParser<ChangeList>() {
            @Override
            public ChangeList parsePartialFrom(CodedInputStream input,
                                               ExtensionRegistryLite extensionRegistry)
                    throws InvalidProtocolBufferException {
                return new ChangeList(input, extensionRegistry);
            }
        };
        /**
         * Field number of the repeated Change entries, matching tag 10 in the parsing constructor.
         */
        public static final int PARSER_LIST_FIELD_NUMBER = 1;
        private static final long serialVersionUID = 0L;
        private static final ChangeList defaultInstance;

        static {
            defaultInstance = new ChangeList(true);
            defaultInstance.initFields();
        }

        private final UnknownFieldSet unknownFields;
        /**
         * Holds an empty or unmodifiable list, as set by initFields, the parsing constructor or
         * buildPartial.
         */
        private List<Change> changes;
        private byte memoizedIsInitialized = -1;
        private int memoizedSerializedSize = -1;

        private ChangeList(GeneratedMessage.Builder<?> builder) {
            super(builder);
            this.unknownFields = builder.getUnknownFields();
        }

        private ChangeList(boolean noInit) {
            this.unknownFields = UnknownFieldSet.getDefaultInstance();
        }

        /**
         * Appends one Change per tag-10 record, keeping input order; the list is allocated only
         * when the first entry arrives.
         */
        private ChangeList(CodedInputStream input,
                           ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            this.initFields();
            // Bit 0x01 records that changes now refers to a fresh ArrayList owned by this parse.
            int mutable_bitField0_ = 0;
            UnknownFieldSet.Builder unknownFields_ =
                    UnknownFieldSet.newBuilder();
            try {
                boolean done = false;
                while (!done) {
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            done = true;
                            break;
                        default: {
                            if (!parseUnknownField(input, unknownFields_,
                                    extensionRegistry, tag)) {
                                done = true;
                            }
                            break;
                        }
                        case 10: {
                            // On the first entry, replaces the shared empty list from initFields
                            // with a list that can grow.
                            if (!((mutable_bitField0_ & 0x00000001) == 0x00000001)) {
                                changes = new ArrayList<Change>();
                                mutable_bitField0_ |= 0x00000001;
                            }
                            // readMessage reads the length prefix and parses that many bytes with
                            // Change.PARSER, which does not check required fields. A nested Change
                            // missing id is only caught when isInitialized runs on the list.
                            changes.add(input.readMessage(Change.PARSER, extensionRegistry));
                            break;
                        }
                    }
                }
            } catch (InvalidProtocolBufferException e) {
                throw e.setUnfinishedMessage(this);
            } catch (IOException e) {
                throw new InvalidProtocolBufferException(
                        e.getMessage()).setUnfinishedMessage(this);
            } finally {
                // Wraps only a list this parse created; with no entries, changes stays the empty
                // list from initFields.
                if (((mutable_bitField0_ & 0x00000001) == 0x00000001)) {
                    changes = Collections.unmodifiableList(changes);
                }
                this.unknownFields = unknownFields_.build();
                makeExtensionsImmutable();
            }
        }

        public static final Descriptors.Descriptor
        getDescriptor() {
            return changeListDescriptor;
        }

        public static ChangeList getDefaultInstance() {
            return defaultInstance;
        }

        public static ChangeListBuilder newBuilder() {
            return ChangeListBuilder.create();
        }

        public static ChangeListBuilder newBuilder(ChangeList prototype) {
            return newBuilder().mergeFrom(prototype);
        }

        public static ChangeList parseDelimitedFrom(InputStream input)
                throws IOException {
            return PARSER.parseDelimitedFrom(input);
        }

        public static ChangeList parseDelimitedFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return PARSER.parseDelimitedFrom(input, extensionRegistry);
        }

        public static ChangeList parseFrom(ByteString data)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static ChangeList parseFrom(
                ByteString data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        public static ChangeList parseFrom(CodedInputStream input)
                throws IOException {
            return PARSER.parseFrom(input);
        }

        public static ChangeList parseFrom(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return PARSER.parseFrom(input, extensionRegistry);
        }

        public static ChangeList parseFrom(InputStream input)
                throws IOException {
            return PARSER.parseFrom(input);
        }

        public static ChangeList parseFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return PARSER.parseFrom(input, extensionRegistry);
        }

        public static ChangeList parseFrom(byte[] data)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static ChangeList parseFrom(
                byte[] data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        @Override
        public Parser<ChangeList> getParserForType() {
            return PARSER;
        }

        /**
         * Each entry adds its tag, a length varint and its own size. Example: two Changes of 6 and
         * 200 bytes give (1+1+6) + (1+2+200) = 211, since a length of 200 needs a two-byte varint.
         */
        @Override
        public int getSerializedSize() {
            int size = memoizedSerializedSize;
            if (size != -1) return size;

            size = 0;
            for (int i = 0; i < changes.size(); i++) {
                size += CodedOutputStream
                        .computeMessageSize(1, changes.get(i));
            }
            size += getUnknownFields().getSerializedSize();
            memoizedSerializedSize = size;
            return size;
        }

        /**
         * Valid only if every entry has its required fields; an empty list is valid. The result is
         * cached as in Change.
         */
        @Override
        public final boolean isInitialized() {
            byte isInitialized = memoizedIsInitialized;
            if (isInitialized == 1) return true;
            if (isInitialized == 0) return false;

            for (int i = 0; i < getChangesCount(); i++) {
                if (!getChanges(i).isInitialized()) {
                    memoizedIsInitialized = 0;
                    return false;
                }
            }
            memoizedIsInitialized = 1;
            return true;
        }

        /**
         * Writes entries in list order, each as a length-delimited field-1 record, followed by the
         * unknown fields.
         */
        @Override
        public void writeTo(CodedOutputStream output)
                throws IOException {
            // Computes and caches each entry's size before writeMessage writes the length
            // prefixes.
            getSerializedSize();
            for (int i = 0; i < changes.size(); i++) {
                output.writeMessage(1, changes.get(i));
            }
            getUnknownFields().writeTo(output);
        }

        @Override
        protected Object writeReplace()
                throws ObjectStreamException {
            return super.writeReplace();
        }

        @Override
        protected GeneratedMessage.FieldAccessorTable
        internalGetFieldAccessorTable() {
            return changeListFieldAccessorTable
                    .ensureFieldAccessorsInitialized(ChangeList.class, ChangeListBuilder.class);
        }

        public final UnknownFieldSet getUnknownFields() {
            return this.unknownFields;
        }

        public ChangeList getDefaultInstanceForType() {
            return defaultInstance;
        }

        public ChangeListBuilder newBuilderForType() {
            return newBuilder();
        }

        public ChangeListBuilder toBuilder() {
            return newBuilder(this);
        }

        @Override
        protected ChangeListBuilder newBuilderForType(
                GeneratedMessage.BuilderParent parent) {
            return new ChangeListBuilder(parent);
        }

        /**
         * Returns the internal list itself, which is already empty or unmodifiable.
         */
        public List<Change> getChangesList() {
            return changes;
        }

        public List<? extends ChangeOrBuilder>
        getChangesOrBuilderList() {
            return changes;
        }

        public int getChangesCount() {
            return changes.size();
        }

        /**
         * Throws IndexOutOfBoundsException for an index outside 0 to count minus 1.
         */
        public Change getChanges(int index) {
            return changes.get(index);
        }

        public ChangeOrBuilder getChangesOrBuilder(
                int index) {
            return changes.get(index);
        }

        private void initFields() {
            changes = Collections.emptyList();
        }

        /**
         * Builder that keeps its entries in one of two modes: a plain list while changesBuilder is
         * null, or a RepeatedFieldBuilder once nested builders are requested. Every accessor
         * checks changesBuilder to pick the active mode. getChangesFieldBuilder switches into
         * builder mode, and mergeFrom can leave it when the builder is empty.
         */
        public static final class ChangeListBuilder
                extends GeneratedMessage.Builder<ChangeListBuilder>
                implements ChangeListOrBuilder {
            /**
             * Bit 0x01 means changes is a private ArrayList this builder may edit in place. When
             * the bit is clear, the list may be shared or immutable and must be copied before any
             * edit.
             */
            private int bitField0;
            private List<Change> changes =
                    Collections.emptyList();
            /**
             * Null in list mode. Once it is created, changes is set to null and all access goes
             * through it.
             */
            private RepeatedFieldBuilder<Change, Change.ChangeBuilder, ChangeOrBuilder> changesBuilder;

            private ChangeListBuilder() {
                this.maybeForceBuilderInitialization();
            }

            private ChangeListBuilder(
                    GeneratedMessage.BuilderParent parent) {
                super(parent);
                this.maybeForceBuilderInitialization();
            }

            private static ChangeListBuilder create() {
                return new ChangeListBuilder();
            }

            public static final Descriptors.Descriptor
            getDescriptor() {
                return changeListDescriptor;
            }

            /**
             * With the flag on, the builder switches to field-builder mode at construction.
             */
            private void maybeForceBuilderInitialization() {
                if (GeneratedMessage.alwaysUseFieldBuilders) {
                    getChangesFieldBuilder();
                }
            }

            /**
             * Empties whichever store is active; in list mode the shared empty list replaces the
             * old one and ownership is dropped.
             */
            public ChangeListBuilder clear() {
                super.clear();
                if (changesBuilder == null) {
                    changes = Collections.emptyList();
                    bitField0 = (bitField0 & ~0x00000001);
                } else {
                    changesBuilder.clear();
                }
                return this;
            }

            /**
             * Snapshots through buildPartial, so the clone and this builder share the frozen list
             * until either one edits and copies it.
             */
            public ChangeListBuilder clone() {
                return create().mergeFrom(buildPartial());
            }

            public Descriptors.Descriptor
            getDescriptorForType() {
                return changeListDescriptor;
            }

            public ChangeList getDefaultInstanceForType() {
                return ChangeList.getDefaultInstance();
            }

            /**
             * Throws if any entry lacks its required fields.
             */
            public ChangeList build() {
                ChangeList result = buildPartial();
                if (!result.isInitialized()) {
                    throw AbstractMessage.Builder.newUninitializedMessageException(result);
                }
                return result;
            }

            /**
             * In list mode, freezes the current list and clears the ownership bit. The result
             * shares the list without copying, and the builder copies it on its next edit.
             */
            public ChangeList buildPartial() {
                ChangeList result = new ChangeList(this);
                if (changesBuilder == null) {
                    if (((bitField0 & 0x00000001) == 0x00000001)) {
                        changes = Collections.unmodifiableList(changes);
                        bitField0 = (bitField0 & ~0x00000001);
                    }
                    result.changes = changes;
                } else {
                    // In builder mode, builds each nested builder into a message list.
                    result.changes = changesBuilder.build();
                }
                onBuilt();
                return result;
            }

            public ChangeListBuilder mergeFrom(Message other) {
                if (other instanceof ChangeList) {
                    return mergeFrom((ChangeList) other);
                } else {
                    super.mergeFrom(other);
                    return this;
                }
            }

            /**
             * Appends other's entries after this builder's own, then merges unknown fields.
             */
            public ChangeListBuilder mergeFrom(ChangeList other) {
                if (other == ChangeList.getDefaultInstance()) return this;
                if (changesBuilder == null) {
                    if (!other.changes.isEmpty()) {
                        if (changes.isEmpty()) {
                            // With nothing here yet, adopts other's immutable list as is; clearing
                            // the bit makes the next edit copy it first.
                            changes = other.changes;
                            bitField0 = (bitField0 & ~0x00000001);
                        } else {
                            // Otherwise takes a private copy if needed and appends. For example, 2
                            // entries here plus 3 in other gives 5, in that order.
                            ensureChangesIsMutable();
                            changes.addAll(other.changes);
                        }
                        onChanged();
                    }
                } else {
                    if (!other.changes.isEmpty()) {
                        if (changesBuilder.isEmpty()) {
                            // Drops an empty field builder in favour of other's list, then
                            // recreates the builder only when the flag requires field-builder
                            // mode.
                            changesBuilder.dispose();
                            changesBuilder = null;
                            changes = other.changes;
                            bitField0 = (bitField0 & ~0x00000001);
                            changesBuilder =
                                    GeneratedMessage.alwaysUseFieldBuilders ?
                                            getChangesFieldBuilder() : null;
                        } else {
                            // A non-empty field builder receives other's entries appended at the
                            // end.
                            changesBuilder.addAllMessages(other.changes);
                        }
                    }
                }
                mergeUnknownFields(other.getUnknownFields());
                return this;
            }

            /**
             * Checks each entry through getChanges, which works in both modes.
             */
            public final boolean isInitialized() {
                for (int i = 0; i < getChangesCount(); i++) {
                    if (!getChanges(i).isInitialized()) {
                        return false;
                    }
                }
                return true;
            }

            public ChangeListBuilder mergeFrom(
                    CodedInputStream input,
                    ExtensionRegistryLite extensionRegistry)
                    throws IOException {
                ChangeList parsedMessage = null;
                try {
                    parsedMessage = ChangeList.PARSER.parsePartialFrom(input, extensionRegistry);
                } catch (InvalidProtocolBufferException e) {
                    parsedMessage = (ChangeList) e.getUnfinishedMessage();
                    throw e;
                } finally {
                    if (parsedMessage != null) {
                        mergeFrom(parsedMessage);
                    }
                }
                return this;
            }

            /**
             * Copy-on-write: if the list is not owned, copies it into a new ArrayList and marks it
             * owned. Example: after adopting another message's list of 3, the first add copies
             * those 3 and appends a fourth, leaving the source list unchanged.
             */
            private void ensureChangesIsMutable() {
                if (!((bitField0 & 0x00000001) == 0x00000001)) {
                    changes = new ArrayList<Change>(changes);
                    bitField0 |= 0x00000001;
                }
            }

            /**
             * Returns a read-only view in list mode, or the field builder's message list in
             * builder mode.
             */
            public List<Change> getChangesList() {
                if (changesBuilder == null) {
                    return Collections.unmodifiableList(changes);
                } else {
                    return changesBuilder.getMessageList();
                }
            }

            public int getChangesCount() {
                if (changesBuilder == null) {
                    return changes.size();
                } else {
                    return changesBuilder.getCount();
                }
            }

            public Change getChanges(int index) {
                if (changesBuilder == null) {
                    return changes.get(index);
                } else {
                    return changesBuilder.getMessage(index);
                }
            }

            /**
             * Replaces the entry at index. In list mode null is rejected, and an out-of-range
             * index fails with the list's exception.
             */
            public ChangeListBuilder setChanges(
                    int index, Change value) {
                if (changesBuilder == null) {
                    if (value == null) {
                        throw new NullPointerException();
                    }
                    ensureChangesIsMutable();
                    changes.set(index, value);
                    onChanged();
                } else {
                    changesBuilder.setMessage(index, value);
                }
                return this;
            }

            /**
             * Calls builderForValue.build() immediately, so it throws if that Change lacks
             * required fields, and later edits to builderForValue are not reflected here.
             */
            public ChangeListBuilder setChanges(
                    int index, Change.ChangeBuilder builderForValue) {
                if (changesBuilder == null) {
                    ensureChangesIsMutable();
                    changes.set(index, builderForValue.build());
                    onChanged();
                } else {
                    changesBuilder.setMessage(index, builderForValue.build());
                }
                return this;
            }

            /**
             * Appends one entry. In list mode a null value throws NullPointerException before
             * anything changes.
             */
            public ChangeListBuilder addChanges(Change value) {
                if (changesBuilder == null) {
                    if (value == null) {
                        throw new NullPointerException();
                    }
                    ensureChangesIsMutable();
                    changes.add(value);
                    onChanged();
                } else {
                    changesBuilder.addMessage(value);
                }
                return this;
            }

            /**
             * Inserts at index and shifts later entries right; an index equal to the count
             * appends.
             */
            public ChangeListBuilder addChanges(
                    int index, Change value) {
                if (changesBuilder == null) {
                    if (value == null) {
                        throw new NullPointerException();
                    }
                    ensureChangesIsMutable();
                    changes.add(index, value);
                    onChanged();
                } else {
                    changesBuilder.addMessage(index, value);
                }
                return this;
            }

            /**
             * Appends a snapshot built from builderForValue, which must already have id, type and
             * metadata.
             */
            public ChangeListBuilder addChanges(
                    Change.ChangeBuilder builderForValue) {
                if (changesBuilder == null) {
                    ensureChangesIsMutable();
                    changes.add(builderForValue.build());
                    onChanged();
                } else {
                    changesBuilder.addMessage(builderForValue.build());
                }
                return this;
            }

            /**
             * Inserts a snapshot of builderForValue at index; the same required-field check
             * applies through build().
             */
            public ChangeListBuilder addChanges(
                    int index,
                    Change.ChangeBuilder builderForValue) {
                if (changesBuilder == null) {
                    ensureChangesIsMutable();
                    changes.add(index, builderForValue.build());
                    onChanged();
                } else {
                    changesBuilder.addMessage(index, builderForValue.build());
                }
                return this;
            }

            /**
             * Appends each element of values in iteration order, after making the list private.
             */
            public ChangeListBuilder addAllChanges(
                    Iterable<? extends Change> values) {
                if (changesBuilder == null) {
                    ensureChangesIsMutable();
                    AbstractMessageLite.Builder.addAll(
                            values, changes);
                    onChanged();
                } else {
                    changesBuilder.addAllMessages(values);
                }
                return this;
            }

            /**
             * Restores the shared empty list and drops ownership, so a later add allocates a fresh
             * list.
             */
            public ChangeListBuilder clearChanges() {
                if (changesBuilder == null) {
                    changes = Collections.emptyList();
                    bitField0 = (bitField0 & ~0x00000001);
                    onChanged();
                } else {
                    changesBuilder.clear();
                }
                return this;
            }

            /**
             * Removes the entry at index and shifts later entries left, copying the list first if
             * it is shared.
             */
            public ChangeListBuilder removeChanges(int index) {
                if (changesBuilder == null) {
                    ensureChangesIsMutable();
                    changes.remove(index);
                    onChanged();
                } else {
                    changesBuilder.remove(index);
                }
                return this;
            }

            /**
             * Switches this builder to field-builder mode for good and returns the live nested
             * builder, so edits to it appear in later builds.
             */
            public Change.ChangeBuilder getChangesBuilder(
                    int index) {
                return getChangesFieldBuilder().getBuilder(index);
            }

            /**
             * Returns the stored message in list mode, or the nested builder's current view in
             * builder mode.
             */
            public ChangeOrBuilder getChangesOrBuilder(
                    int index) {
                if (changesBuilder == null) {
                    return changes.get(index);
                } else {
                    return changesBuilder.getMessageOrBuilder(index);
                }
            }

            /**
             * In builder mode the returned list reflects the nested builders; in list mode it is a
             * read-only view of changes.
             */
            public List<? extends ChangeOrBuilder>
            getChangesOrBuilderList() {
                if (changesBuilder != null) {
                    return changesBuilder.getMessageOrBuilderList();
                } else {
                    return Collections.unmodifiableList(changes);
                }
            }

            /**
             * Appends a nested builder seeded from the default Change, which has no fields set.
             * build() fails until its id, type and metadata are set.
             */
            public Change.ChangeBuilder addChangesBuilder() {
                return getChangesFieldBuilder().addBuilder(
                        Change.getDefaultInstance());
            }

            /**
             * Inserts a fresh nested builder at index, with the same required-field caveat as
             * addChangesBuilder().
             */
            public Change.ChangeBuilder addChangesBuilder(
                    int index) {
                return getChangesFieldBuilder().addBuilder(
                        index, Change.getDefaultInstance());
            }

            public List<Change.ChangeBuilder>
            getChangesBuilderList() {
                return getChangesFieldBuilder().getBuilderList();
            }

            /**
             * Moves the list into a new RepeatedFieldBuilder, using the ownership bit to tell it
             * whether it may edit that list in place. changes is then nulled so the old list
             * cannot be used by mistake.
             */
            private RepeatedFieldBuilder<Change, Change.ChangeBuilder, ChangeOrBuilder>
            getChangesFieldBuilder() {
                if (changesBuilder == null) {
                    changesBuilder =
                            new RepeatedFieldBuilder<Change, Change.ChangeBuilder, ChangeOrBuilder>(
                                    changes,
                                    ((bitField0 & 0x00000001) == 0x00000001),
                                    getParentForChildren(),
                                    isClean());
                    changes = null;
                }
                return changesBuilder;
            }

            @Override
            protected GeneratedMessage.FieldAccessorTable
            internalGetFieldAccessorTable() {
                return changeListFieldAccessorTable
                        .ensureFieldAccessorsInitialized(ChangeList.class, ChangeListBuilder.class);
            }
        }
    }

    /**
     * Read-only view shared by ChangeList and ChangeListBuilder.
     */
    public interface ChangeListOrBuilder extends MessageOrBuilder {
        List<Change> getChangesList();

        Change getChanges(int index);

        int getChangesCount();

        List<? extends ChangeOrBuilder>
        getChangesOrBuilderList();

        ChangeOrBuilder getChangesOrBuilder(int index);
    }

    /**
     * Message with seven fields. isInitialized requires id, version, parentId, metadata and utime,
     * leaving type and data optional. Its numbering differs from Change: here version is field 2
     * and type is field 6.
     */
    public static final class SyncOp
            extends GeneratedMessage implements SyncOpOrBuilder {
        /**
         * Shared parser for every static parse method. Like Change's parser, it builds partially
         * and leaves the required-field check to AbstractParser.
         */
        public static Parser<SyncOp> PARSER = new AbstractParser<SyncOp>() {
            @Override
            public SyncOp parsePartialFrom(CodedInputStream input,
                                           ExtensionRegistryLite extensionRegistry)
                    throws InvalidProtocolBufferException {
                return new SyncOp(input, extensionRegistry);
            }
        };
        /**
         * Field numbers. Tags follow number << 3 | wire type; for example, PARENT_ID 3 with
         * length-delimited type 2 gives 26.
         */
        public static final int ID_FIELD_NUMBER = 1;
        public static final int VERSION_FIELD_NUMBER = 2;
        public static final int PARENT_ID_FIELD_NUMBER = 3;
        public static final int METADATA_FIELD_NUMBER = 4;
        public static final int UTIME_FIELD_NUMBER = 5;
        public static final int TYPE_FIELD_NUMBER = 6;
        public static final int DATA_FIELD_NUMBER = 7;
        private static final long serialVersionUID = 0L;
        /**
         * Instance with all seven fields absent, returned by getDefaultInstance and used by
         * mergeFrom's identity check.
         */
        private static final SyncOp defaultInstance;

        static {
            defaultInstance = new SyncOp(true);
            defaultInstance.initFields();
        }

        private final UnknownFieldSet unknownFields;
        /**
         * Presence bits: 0x01 id, 0x02 version, 0x04 parentId, 0x08 metadata, 0x10 utime, 0x20
         * type, 0x40 data.
         */
        private int bitField0;
        private Object id;
        private int version;
        /**
         * Holds a String or a ByteString, converted lazily like id.
         */
        private Object parentId;
        private Object metadata;
        private long utime;
        private int type;
        private Object data;
        /**
         * -1 unchecked, 0 missing a required field, 1 complete.
         */
        private byte memoizedIsInitialized = -1;
        /**
         * -1 until getSerializedSize first runs.
         */
        private int memoizedSerializedSize = -1;

        private SyncOp(GeneratedMessage.Builder<?> builder) {
            super(builder);
            this.unknownFields = builder.getUnknownFields();
        }

        private SyncOp(boolean noInit) {
            this.unknownFields = UnknownFieldSet.getDefaultInstance();
        }

        /**
         * Same loop as Change's parsing constructor, with seven known tags; a repeated field
         * overwrites its earlier value.
         */
        private SyncOp(CodedInputStream input,
                       ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            // Installs defaults so absent fields read as empty strings or zero.
            this.initFields();
            UnknownFieldSet.Builder unknownFields_ =
                    UnknownFieldSet.newBuilder();
            try {
                boolean done = false;
                while (!done) {
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            done = true;
                            break;
                        // Unrecognised tags are kept as unknown fields, and an end-group tag stops
                        // the loop.
                        default: {
                            if (!parseUnknownField(input, unknownFields_,
                                    extensionRegistry, tag)) {
                                done = true;
                            }
                            break;
                        }
                        // Tag 10 = field 1, id bytes, left undecoded.
                        case 10: {
                            ByteString bs =
                                    input.readBytes();
                            this.bitField0 |= 0x00000001;
                            this.id = bs;
                            break;
                        }
                        // Tag 16 = (2 << 3) | 0, the version varint.
                        case 16: {
                            this.bitField0 |= 0x00000002;
                            this.version = input.readInt32();
                            break;
                        }
                        // Tag 26 = (3 << 3) | 2, the parentId bytes.
                        case 26: {
                            ByteString bs =
                                    input.readBytes();
                            this.bitField0 |= 0x00000004;
                            this.parentId = bs;
                            break;
                        }
                        // Tag 34 = (4 << 3) | 2, the metadata bytes.
                        case 34: {
                            ByteString bs =
                                    input.readBytes();
                            this.bitField0 |= 0x00000008;
                            this.metadata = bs;
                            break;
                        }
                        // Tag 40 = (5 << 3) | 0, utime as a 64-bit varint.
                        case 40: {
                            this.bitField0 |= 0x00000010;
                            this.utime = input.readInt64();
                            break;
                        }
                        // Tag 48 = (6 << 3) | 0, the type varint.
                        case 48: {
                            this.bitField0 |= 0x00000020;
                            this.type = input.readInt32();
                            break;
                        }
                        // Tag 58 = (7 << 3) | 2, the data bytes.
                        case 58: {
                            ByteString bs =
                                    input.readBytes();
                            this.bitField0 |= 0x00000040;
                            this.data = bs;
                            break;
                        }
                    }
                }
            } catch (InvalidProtocolBufferException e) {
                // Hands the partial SyncOp to the caller so the fields read so far are not lost.
                throw e.setUnfinishedMessage(this);
            } catch (IOException e) {
                throw new InvalidProtocolBufferException(
                        e.getMessage()).setUnfinishedMessage(this);
            } finally {
                // Runs on both outcomes, so the unknown fields collected are always attached.
                this.unknownFields = unknownFields_.build();
                makeExtensionsImmutable();
            }
        }

        public static final Descriptors.Descriptor
        getDescriptor() {
            return syncOpDescriptor;
        }

        public static SyncOp getDefaultInstance() {
            return defaultInstance;
        }

        public static SyncOpBuilder newBuilder() {
            return SyncOpBuilder.create();
        }

        public static SyncOpBuilder newBuilder(SyncOp prototype) {
            return newBuilder().mergeFrom(prototype);
        }

        /**
         * Reads one length-prefixed SyncOp from the stream.
         */
        public static SyncOp parseDelimitedFrom(InputStream input)
                throws IOException {
            return PARSER.parseDelimitedFrom(input);
        }

        public static SyncOp parseDelimitedFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return PARSER.parseDelimitedFrom(input, extensionRegistry);
        }

        /**
         * Throws when the bytes are malformed or when any of the five required fields is missing.
         */
        public static SyncOp parseFrom(ByteString data)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static SyncOp parseFrom(
                ByteString data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        public static SyncOp parseFrom(CodedInputStream input)
                throws IOException {
            return PARSER.parseFrom(input);
        }

        public static SyncOp parseFrom(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return PARSER.parseFrom(input, extensionRegistry);
        }

        public static SyncOp parseFrom(InputStream input)
                throws IOException {
            return PARSER.parseFrom(input);
        }

        public static SyncOp parseFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return PARSER.parseFrom(input, extensionRegistry);
        }

        public static SyncOp parseFrom(byte[] data)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static SyncOp parseFrom(
                byte[] data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        @Override
        public Parser<SyncOp> getParserForType() {
            return PARSER;
        }

        /**
         * Adds up the present fields and the unknown fields. Example: version -1 costs 1 tag byte
         * plus a 10-byte varint, because negative int32 values are sign-extended to 64 bits on the
         * wire.
         */
        @Override
        public int getSerializedSize() {
            int size = memoizedSerializedSize;
            if (size != -1) return size;

            size = 0;
            if (((bitField0 & 0x00000001) == 0x00000001)) {
                size += CodedOutputStream
                        .computeBytesSize(1, getIdBytes());
            }
            if (((bitField0 & 0x00000002) == 0x00000002)) {
                size += CodedOutputStream
                        .computeInt32Size(2, version);
            }
            if (((bitField0 & 0x00000004) == 0x00000004)) {
                size += CodedOutputStream
                        .computeBytesSize(3, getParentIdBytes());
            }
            if (((bitField0 & 0x00000008) == 0x00000008)) {
                size += CodedOutputStream
                        .computeBytesSize(4, getMetadataBytes());
            }
            if (((bitField0 & 0x00000010) == 0x00000010)) {
                size += CodedOutputStream
                        .computeInt64Size(5, utime);
            }
            if (((bitField0 & 0x00000020) == 0x00000020)) {
                size += CodedOutputStream
                        .computeInt32Size(6, type);
            }
            if (((bitField0 & 0x00000040) == 0x00000040)) {
                size += CodedOutputStream
                        .computeBytesSize(7, getDataBytes());
            }
            size += getUnknownFields().getSerializedSize();
            memoizedSerializedSize = size;
            return size;
        }

        /**
         * Cached check of the five required fields.
         */
        @Override
        public final boolean isInitialized() {
            byte isInitialized = memoizedIsInitialized;
            if (isInitialized == 1) return true;
            if (isInitialized == 0) return false;

            // Stops at the first missing field, checking id, version, parentId, metadata and utime
            // in that order.
            if (!hasId()) {
                memoizedIsInitialized = 0;
                return false;
            }
            if (!hasVersion()) {
                memoizedIsInitialized = 0;
                return false;
            }
            if (!hasParentId()) {
                memoizedIsInitialized = 0;
                return false;
            }
            if (!hasMetadata()) {
                memoizedIsInitialized = 0;
                return false;
            }
            if (!hasUtime()) {
                memoizedIsInitialized = 0;
                return false;
            }
            memoizedIsInitialized = 1;
            return true;
        }

        /**
         * Writes the seven fields in field-number order, skipping absent ones, then the unknown
         * fields.
         */
        @Override
        public void writeTo(CodedOutputStream output)
                throws IOException {
            // Fills the size cache first; the returned value is unused.
            getSerializedSize();
            if (((bitField0 & 0x00000001) == 0x00000001)) {
                output.writeBytes(1, getIdBytes());
            }
            if (((bitField0 & 0x00000002) == 0x00000002)) {
                output.writeInt32(2, version);
            }
            if (((bitField0 & 0x00000004) == 0x00000004)) {
                output.writeBytes(3, getParentIdBytes());
            }
            if (((bitField0 & 0x00000008) == 0x00000008)) {
                output.writeBytes(4, getMetadataBytes());
            }
            if (((bitField0 & 0x00000010) == 0x00000010)) {
                output.writeInt64(5, utime);
            }
            if (((bitField0 & 0x00000020) == 0x00000020)) {
                output.writeInt32(6, type);
            }
            if (((bitField0 & 0x00000040) == 0x00000040)) {
                output.writeBytes(7, getDataBytes());
            }
            getUnknownFields().writeTo(output);
        }

        /**
         * Java serialization goes through the superclass's replacement object.
         */
        @Override
        protected Object writeReplace()
                throws ObjectStreamException {
            return super.writeReplace();
        }

        /**
         * Binds reflective access to SyncOp and SyncOpBuilder methods on first use.
         */
        @Override
        protected GeneratedMessage.FieldAccessorTable
        internalGetFieldAccessorTable() {
            return syncOpFieldAccessorTable
                    .ensureFieldAccessorsInitialized(SyncOp.class, SyncOpBuilder.class);
        }

        public final UnknownFieldSet getUnknownFields() {
            return this.unknownFields;
        }

        public SyncOp getDefaultInstanceForType() {
            return defaultInstance;
        }

        public SyncOpBuilder newBuilderForType() {
            return newBuilder();
        }

        public SyncOpBuilder toBuilder() {
            return newBuilder(this);
        }

        /**
         * Creates a builder tied to an enclosing builder, used when a SyncOp is edited inside a
         * parent builder.
         */
        @Override
        protected SyncOpBuilder newBuilderForType(
                GeneratedMessage.BuilderParent parent) {
            return new SyncOpBuilder(parent);
        }

        public boolean hasId() {
            return ((bitField0 & 0x00000001) == 0x00000001);
        }

        /**
         * Lazy decode: the String is cached only when the stored bytes are valid UTF-8.
         */
        public String getId() {
            Object ref = id;
            if (ref instanceof String) {
                return (String) ref;
            } else {
                ByteString bs =
                        (ByteString) ref;
                String s = bs.toStringUtf8();
                if (bs.isValidUtf8()) {
                    id = s;
                }
                return s;
            }
        }

        /**
         * Encodes and caches the bytes, which getSerializedSize and writeTo then reuse.
         */
        public ByteString
        getIdBytes() {
            Object ref = id;
            if (ref instanceof String) {
                ByteString b =
                        ByteString.copyFromUtf8((String) ref);
                id = b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }

        public boolean hasVersion() {
            return ((bitField0 & 0x00000002) == 0x00000002);
        }

        /**
         * Returns 0 when absent; version is required, so a built SyncOp always has it set.
         */
        public int getVersion() {
            return version;
        }

        public boolean hasParentId() {
            return ((bitField0 & 0x00000004) == 0x00000004);
        }

        /**
         * Lazy decode of parentId that keeps undecodable bytes unchanged.
         */
        public String getParentId() {
            Object ref = parentId;
            if (ref instanceof String) {
                return (String) ref;
            } else {
                ByteString bs =
                        (ByteString) ref;
                String s = bs.toStringUtf8();
                if (bs.isValidUtf8()) {
                    parentId = s;
                }
                return s;
            }
        }

        /**
         * Encodes parentId once and keeps the ByteString.
         */
        public ByteString
        getParentIdBytes() {
            Object ref = parentId;
            if (ref instanceof String) {
                ByteString b =
                        ByteString.copyFromUtf8((String) ref);
                parentId = b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }

        public boolean hasMetadata() {
            return ((bitField0 & 0x00000008) == 0x00000008);
        }

        /**
         * Same lazy decode applied to metadata.
         */
        public String getMetadata() {
            Object ref = metadata;
            if (ref instanceof String) {
                return (String) ref;
            } else {
                ByteString bs =
                        (ByteString) ref;
                String s = bs.toStringUtf8();
                if (bs.isValidUtf8()) {
                    metadata = s;
                }
                return s;
            }
        }

        /**
         * Same lazy encode applied to metadata.
         */
        public ByteString
        getMetadataBytes() {
            Object ref = metadata;
            if (ref instanceof String) {
                ByteString b =
                        ByteString.copyFromUtf8((String) ref);
                metadata = b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }

        /**
         * Presence bit 0x10 belongs to utime, which is field 5.
         */
        public boolean hasUtime() {
            return ((bitField0 & 0x00000010) == 0x00000010);
        }

        public long getUtime() {
            return utime;
        }

        /**
         * type is optional here and uses presence bit 0x20.
         */
        public boolean hasType() {
            return ((bitField0 & 0x00000020) == 0x00000020);
        }

        public int getType() {
            return type;
        }

        public boolean hasData() {
            return ((bitField0 & 0x00000040) == 0x00000040);
        }

        /**
         * Returns the empty string when data is absent.
         */
        public String getData() {
            Object ref = data;
            if (ref instanceof String) {
                return (String) ref;
            } else {
                ByteString bs =
                        (ByteString) ref;
                String s = bs.toStringUtf8();
                if (bs.isValidUtf8()) {
                    data = s;
                }
                return s;
            }
        }

        /**
         * Encodes data once and reuses the bytes on later calls.
         */
        public ByteString
        getDataBytes() {
            Object ref = data;
            if (ref instanceof String) {
                ByteString b =
                        ByteString.copyFromUtf8((String) ref);
                data = b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }

        /**
         * Sets empty strings and zeros without setting any presence bit.
         */
        private void initFields() {
            id = "";
            version = 0;
            parentId = "";
            metadata = "";
            utime = 0L;
            type = 0;
            data = "";
        }

        /**
         * Mutable counterpart of SyncOp with the same seven fields and bit layout; build rejects a
         * result missing any of the five required fields.
         */
        public static final class SyncOpBuilder
                extends GeneratedMessage.Builder<SyncOpBuilder>
                implements SyncOpOrBuilder {
            /**
             * Same seven-bit layout as SyncOp.bitField0.
             */
            private int bitField0;
            /**
             * Holds a String or a ByteString, whichever the last setter or merge stored.
             */
            private Object id = "";
            private int version;
            private Object parentId = "";
            private Object metadata = "";
            private long utime;
            private int type;
            private Object data = "";

            private SyncOpBuilder() {
                this.maybeForceBuilderInitialization();
            }

            private SyncOpBuilder(
                    GeneratedMessage.BuilderParent parent) {
                super(parent);
                this.maybeForceBuilderInitialization();
            }

            private static SyncOpBuilder create() {
                return new SyncOpBuilder();
            }

            public static final Descriptors.Descriptor
            getDescriptor() {
                return syncOpDescriptor;
            }

            /**
             * SyncOp has no message-typed fields, so there is nothing to initialise here.
             */
            private void maybeForceBuilderInitialization() {
                if (GeneratedMessage.alwaysUseFieldBuilders) {
                }
            }

            /**
             * Resets all seven fields and their bits; super.clear also drops unknown fields.
             */
            public SyncOpBuilder clear() {
                super.clear();
                id = "";
                bitField0 = (bitField0 & ~0x00000001);
                version = 0;
                bitField0 = (bitField0 & ~0x00000002);
                parentId = "";
                bitField0 = (bitField0 & ~0x00000004);
                metadata = "";
                bitField0 = (bitField0 & ~0x00000008);
                utime = 0L;
                bitField0 = (bitField0 & ~0x00000010);
                type = 0;
                bitField0 = (bitField0 & ~0x00000020);
                data = "";
                bitField0 = (bitField0 & ~0x00000040);
                return this;
            }

            /**
             * Clones through buildPartial, so an incomplete builder can still be copied.
             */
            public SyncOpBuilder clone() {
                return create().mergeFrom(buildPartial());
            }

            public Descriptors.Descriptor
            getDescriptorForType() {
                return syncOpDescriptor;
            }

            public SyncOp getDefaultInstanceForType() {
                return SyncOp.getDefaultInstance();
            }

            /**
             * Example: a builder with every field except utime set throws here rather than
             * returning.
             */
            public SyncOp build() {
                SyncOp result = buildPartial();
                if (!result.isInitialized()) {
                    throw AbstractMessage.Builder.newUninitializedMessageException(result);
                }
                return result;
            }

            /**
             * Copies every value and carries over only the set presence bits; the builder remains
             * usable.
             */
            public SyncOp buildPartial() {
                SyncOp result = new SyncOp(this);
                int from_bitField0 = bitField0;
                int to_bitField0 = 0;
                if (((from_bitField0 & 0x00000001) == 0x00000001)) {
                    to_bitField0 |= 0x00000001;
                }
                result.id = id;
                if (((from_bitField0 & 0x00000002) == 0x00000002)) {
                    to_bitField0 |= 0x00000002;
                }
                result.version = version;
                if (((from_bitField0 & 0x00000004) == 0x00000004)) {
                    to_bitField0 |= 0x00000004;
                }
                result.parentId = parentId;
                if (((from_bitField0 & 0x00000008) == 0x00000008)) {
                    to_bitField0 |= 0x00000008;
                }
                result.metadata = metadata;
                if (((from_bitField0 & 0x00000010) == 0x00000010)) {
                    to_bitField0 |= 0x00000010;
                }
                result.utime = utime;
                if (((from_bitField0 & 0x00000020) == 0x00000020)) {
                    to_bitField0 |= 0x00000020;
                }
                result.type = type;
                if (((from_bitField0 & 0x00000040) == 0x00000040)) {
                    to_bitField0 |= 0x00000040;
                }
                result.data = data;
                result.bitField0 = to_bitField0;
                onBuilt();
                return result;
            }

            /**
             * Uses the typed merge for SyncOp and the reflective merge for anything else.
             */
            public SyncOpBuilder mergeFrom(Message other) {
                if (other instanceof SyncOp) {
                    return mergeFrom((SyncOp) other);
                } else {
                    super.mergeFrom(other);
                    return this;
                }
            }

            /**
             * Fields set in other overwrite this builder's; unset fields in other leave existing
             * values alone.
             */
            public SyncOpBuilder mergeFrom(SyncOp other) {
                // Identity check against the default instance, which has nothing to merge.
                if (other == SyncOp.getDefaultInstance()) return this;
                if (other.hasId()) {
                    bitField0 |= 0x00000001;
                    // Copies the raw String or ByteString without converting it.
                    id = other.id;
                    onChanged();
                }
                if (other.hasVersion()) {
                    // Goes through setVersion so the presence bit and change notification happen.
                    setVersion(other.getVersion());
                }
                if (other.hasParentId()) {
                    bitField0 |= 0x00000004;
                    parentId = other.parentId;
                    onChanged();
                }
                if (other.hasMetadata()) {
                    bitField0 |= 0x00000008;
                    metadata = other.metadata;
                    onChanged();
                }
                if (other.hasUtime()) {
                    setUtime(other.getUtime());
                }
                if (other.hasType()) {
                    setType(other.getType());
                }
                if (other.hasData()) {
                    bitField0 |= 0x00000040;
                    data = other.data;
                    onChanged();
                }
                // Combines unknown fields rather than replacing them.
                mergeUnknownFields(other.getUnknownFields());
                return this;
            }

            /**
             * Uncached check of id, version, parentId, metadata and utime.
             */
            public final boolean isInitialized() {
                if (!hasId()) {
                    return false;
                }
                if (!hasVersion()) {
                    return false;
                }
                if (!hasParentId()) {
                    return false;
                }
                if (!hasMetadata()) {
                    return false;
                }
                if (!hasUtime()) {
                    return false;
                }
                return true;
            }

            /**
             * Merges one parsed SyncOp, including the partial one when parsing fails, then
             * rethrows any error.
             */
            public SyncOpBuilder mergeFrom(
                    CodedInputStream input,
                    ExtensionRegistryLite extensionRegistry)
                    throws IOException {
                SyncOp parsedMessage = null;
                try {
                    parsedMessage = SyncOp.PARSER.parsePartialFrom(input, extensionRegistry);
                } catch (InvalidProtocolBufferException e) {
                    // The partial message attached by the parsing constructor.
                    parsedMessage = (SyncOp) e.getUnfinishedMessage();
                    throw e;
                } finally {
                    if (parsedMessage != null) {
                        mergeFrom(parsedMessage);
                    }
                }
                return this;
            }

            public boolean hasId() {
                return ((bitField0 & 0x00000001) == 0x00000001);
            }

            /**
             * Lazy decode, caching the String only for valid UTF-8.
             */
            public String getId() {
                Object ref = id;
                if (!(ref instanceof String)) {
                    ByteString bs =
                            (ByteString) ref;
                    String s = bs.toStringUtf8();
                    if (bs.isValidUtf8()) {
                        id = s;
                    }
                    return s;
                } else {
                    return (String) ref;
                }
            }

            /**
             * Encodes a String id once and keeps the bytes.
             */
            public ByteString
            getIdBytes() {
                Object ref = id;
                if (ref instanceof String) {
                    ByteString b =
                            ByteString.copyFromUtf8((String) ref);
                    id = b;
                    return b;
                } else {
                    return (ByteString) ref;
                }
            }

            /**
             * Rejects null; sets id and presence bit 0x01.
             */
            public SyncOpBuilder setId(
                    String value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                bitField0 |= 0x00000001;
                id = value;
                onChanged();
                return this;
            }

            /**
             * Removes id, a required field, and restores the empty default.
             */
            public SyncOpBuilder clearId() {
                bitField0 = (bitField0 & ~0x00000001);
                id = getDefaultInstance().getId();
                onChanged();
                return this;
            }

            /**
             * Stores id bytes without UTF-8 validation.
             */
            public SyncOpBuilder setIdBytes(
                    ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                bitField0 |= 0x00000001;
                id = value;
                onChanged();
                return this;
            }

            public boolean hasVersion() {
                return ((bitField0 & 0x00000002) == 0x00000002);
            }

            public int getVersion() {
                return version;
            }

            /**
             * Sets the required version field and bit 0x02.
             */
            public SyncOpBuilder setVersion(int value) {
                bitField0 |= 0x00000002;
                version = value;
                onChanged();
                return this;
            }

            /**
             * Resets version to 0 and removes its presence, so build() fails until it is set
             * again.
             */
            public SyncOpBuilder clearVersion() {
                bitField0 = (bitField0 & ~0x00000002);
                version = 0;
                onChanged();
                return this;
            }

            public boolean hasParentId() {
                return ((bitField0 & 0x00000004) == 0x00000004);
            }

            /**
             * Lazy decode of parentId within the builder.
             */
            public String getParentId() {
                Object ref = parentId;
                if (!(ref instanceof String)) {
                    ByteString bs =
                            (ByteString) ref;
                    String s = bs.toStringUtf8();
                    if (bs.isValidUtf8()) {
                        parentId = s;
                    }
                    return s;
                } else {
                    return (String) ref;
                }
            }

            /**
             * Lazy encode of parentId within the builder.
             */
            public ByteString
            getParentIdBytes() {
                Object ref = parentId;
                if (ref instanceof String) {
                    ByteString b =
                            ByteString.copyFromUtf8((String) ref);
                    parentId = b;
                    return b;
                } else {
                    return (ByteString) ref;
                }
            }

            /**
             * Rejects null; sets parentId and bit 0x04.
             */
            public SyncOpBuilder setParentId(
                    String value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                bitField0 |= 0x00000004;
                parentId = value;
                onChanged();
                return this;
            }

            /**
             * Restores the default empty parentId and clears its bit.
             */
            public SyncOpBuilder clearParentId() {
                bitField0 = (bitField0 & ~0x00000004);
                parentId = getDefaultInstance().getParentId();
                onChanged();
                return this;
            }

            /**
             * Stores parentId bytes unchecked.
             */
            public SyncOpBuilder setParentIdBytes(
                    ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                bitField0 |= 0x00000004;
                parentId = value;
                onChanged();
                return this;
            }

            public boolean hasMetadata() {
                return ((bitField0 & 0x00000008) == 0x00000008);
            }

            /**
             * Lazy decode of metadata.
             */
            public String getMetadata() {
                Object ref = metadata;
                if (!(ref instanceof String)) {
                    ByteString bs =
                            (ByteString) ref;
                    String s = bs.toStringUtf8();
                    if (bs.isValidUtf8()) {
                        metadata = s;
                    }
                    return s;
                } else {
                    return (String) ref;
                }
            }

            /**
             * Lazy encode of metadata.
             */
            public ByteString
            getMetadataBytes() {
                Object ref = metadata;
                if (ref instanceof String) {
                    ByteString b =
                            ByteString.copyFromUtf8((String) ref);
                    metadata = b;
                    return b;
                } else {
                    return (ByteString) ref;
                }
            }

            /**
             * Rejects null; sets metadata and bit 0x08.
             */
            public SyncOpBuilder setMetadata(
                    String value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                bitField0 |= 0x00000008;
                metadata = value;
                onChanged();
                return this;
            }

            /**
             * Removes metadata, which build() requires.
             */
            public SyncOpBuilder clearMetadata() {
                bitField0 = (bitField0 & ~0x00000008);
                metadata = getDefaultInstance().getMetadata();
                onChanged();
                return this;
            }

            /**
             * Stores metadata bytes unchecked.
             */
            public SyncOpBuilder setMetadataBytes(
                    ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                bitField0 |= 0x00000008;
                metadata = value;
                onChanged();
                return this;
            }

            public boolean hasUtime() {
                return ((bitField0 & 0x00000010) == 0x00000010);
            }

            public long getUtime() {
                return utime;
            }

            /**
             * Accepts any long and sets bit 0x10; utime is required here, unlike in Change.
             */
            public SyncOpBuilder setUtime(long value) {
                bitField0 |= 0x00000010;
                utime = value;
                onChanged();
                return this;
            }

            /**
             * Clears utime, so build() fails until it is set again.
             */
            public SyncOpBuilder clearUtime() {
                bitField0 = (bitField0 & ~0x00000010);
                utime = 0L;
                onChanged();
                return this;
            }

            public boolean hasType() {
                return ((bitField0 & 0x00000020) == 0x00000020);
            }

            public int getType() {
                return type;
            }

            /**
             * Sets type and bit 0x20; type is optional in SyncOp, unlike in Change.
             */
            public SyncOpBuilder setType(int value) {
                bitField0 |= 0x00000020;
                type = value;
                onChanged();
                return this;
            }

            /**
             * Resets type to 0 and drops its presence.
             */
            public SyncOpBuilder clearType() {
                bitField0 = (bitField0 & ~0x00000020);
                type = 0;
                onChanged();
                return this;
            }

            public boolean hasData() {
                return ((bitField0 & 0x00000040) == 0x00000040);
            }

            /**
             * Lazy decode of data.
             */
            public String getData() {
                Object ref = data;
                if (!(ref instanceof String)) {
                    ByteString bs =
                            (ByteString) ref;
                    String s = bs.toStringUtf8();
                    if (bs.isValidUtf8()) {
                        data = s;
                    }
                    return s;
                } else {
                    return (String) ref;
                }
            }

            /**
             * Lazy encode of data.
             */
            public ByteString
            getDataBytes() {
                Object ref = data;
                if (ref instanceof String) {
                    ByteString b =
                            ByteString.copyFromUtf8((String) ref);
                    data = b;
                    return b;
                } else {
                    return (ByteString) ref;
                }
            }

            /**
             * Rejects null; data is optional.
             */
            public SyncOpBuilder setData(
                    String value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                bitField0 |= 0x00000040;
                data = value;
                onChanged();
                return this;
            }

            /**
             * Restores the empty data default and clears bit 0x40.
             */
            public SyncOpBuilder clearData() {
                bitField0 = (bitField0 & ~0x00000040);
                data = getDefaultInstance().getData();
                onChanged();
                return this;
            }

            /**
             * Stores data bytes unchecked.
             */
            public SyncOpBuilder setDataBytes(
                    ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                bitField0 |= 0x00000040;
                data = value;
                onChanged();
                return this;
            }

            /**
             * Reflective table bound to SyncOpBuilder's methods.
             */
            @Override
            protected GeneratedMessage.FieldAccessorTable
            internalGetFieldAccessorTable() {
                return syncOpFieldAccessorTable
                        .ensureFieldAccessorsInitialized(SyncOp.class, SyncOpBuilder.class);
            }
        }
    }

    /**
     * Read-only accessors shared by SyncOp and SyncOpBuilder.
     */
    public interface SyncOpOrBuilder extends MessageOrBuilder {
        boolean hasId();

        String getId();

        ByteString getIdBytes();

        boolean hasVersion();

        int getVersion();

        boolean hasParentId();

        String getParentId();

        ByteString getParentIdBytes();

        boolean hasMetadata();

        String getMetadata();

        ByteString getMetadataBytes();

        boolean hasUtime();

        long getUtime();

        boolean hasType();

        int getType();

        boolean hasData();

        String getData();

        ByteString getDataBytes();
    }

    /**
     * Message with a single repeated field of SyncOp entries, kept in order.
     */
    public static final class SyncOpList
            extends GeneratedMessage implements SyncOpListOrBuilder {
        public static Parser<SyncOpList> PARSER = new AbstractParser<SyncOpList>() {
            @Override
            public SyncOpList parsePartialFrom(CodedInputStream input,
                                               ExtensionRegistryLite extensionRegistry)
                    throws InvalidProtocolBufferException {
                return new SyncOpList(input, extensionRegistry);
            }
        };
        /**
         * Field number of the repeated SyncOp entries, which appear as tag 10.
         */
        public static final int PARSER_LIST_FIELD_NUMBER = 1;
        private static final long serialVersionUID = 0L;
        private static final SyncOpList defaultInstance;

        static {
            defaultInstance = new SyncOpList(true);
            defaultInstance.initFields();
        }

        private final UnknownFieldSet unknownFields;
        /**
         * Holds an empty or unmodifiable list, as set by initFields, the parsing constructor or
         * buildPartial.
         */
        private List<SyncOp> ops;
        private byte memoizedIsInitialized = -1;
        private int memoizedSerializedSize = -1;

        private SyncOpList(GeneratedMessage.Builder<?> builder) {
            super(builder);
            this.unknownFields = builder.getUnknownFields();
        }

        private SyncOpList(boolean noInit) {
            this.unknownFields = UnknownFieldSet.getDefaultInstance();
        }

        /**
         * Appends one SyncOp per tag-10 record, allocating the list on the first entry.
         */
        private SyncOpList(CodedInputStream input,
                           ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            this.initFields();
            // Bit 0x01 records that ops is an ArrayList created by this parse.
            int mutable_bitField0_ = 0;
            UnknownFieldSet.Builder unknownFields_ =
                    UnknownFieldSet.newBuilder();
            try {
                boolean done = false;
                while (!done) {
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            done = true;
                            break;
                        default: {
                            if (!parseUnknownField(input, unknownFields_,
                                    extensionRegistry, tag)) {
                                done = true;
                            }
                            break;
                        }
                        case 10: {
                            // On the first entry, swaps the shared empty list for a growable one.
                            if (!((mutable_bitField0_ & 0x00000001) == 0x00000001)) {
                                ops = new ArrayList<SyncOp>();
                                mutable_bitField0_ |= 0x00000001;
                            }
                            // The nested SyncOp is parsed without a required-field check;
                            // isInitialized on the list performs that check later.
                            ops.add(input.readMessage(SyncOp.PARSER, extensionRegistry));
                            break;
                        }
                    }
                }
            } catch (InvalidProtocolBufferException e) {
                throw e.setUnfinishedMessage(this);
            } catch (IOException e) {
                throw new InvalidProtocolBufferException(
                        e.getMessage()).setUnfinishedMessage(this);
            } finally {
                // Freezes the list only if this parse created it.
                if (((mutable_bitField0_ & 0x00000001) == 0x00000001)) {
                    ops = Collections.unmodifiableList(ops);
                }
                this.unknownFields = unknownFields_.build();
                makeExtensionsImmutable();
            }
        }

        public static final Descriptors.Descriptor
        getDescriptor() {
            return syncOpListDescriptor;
        }

        public static SyncOpList getDefaultInstance() {
            return defaultInstance;
        }

        public static SyncOpListBuilder newBuilder() {
            return SyncOpListBuilder.create();
        }

        public static SyncOpListBuilder newBuilder(SyncOpList prototype) {
            return newBuilder().mergeFrom(prototype);
        }

        public static SyncOpList parseDelimitedFrom(InputStream input)
                throws IOException {
            return PARSER.parseDelimitedFrom(input);
        }

        public static SyncOpList parseDelimitedFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return PARSER.parseDelimitedFrom(input, extensionRegistry);
        }

        public static SyncOpList parseFrom(ByteString data)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static SyncOpList parseFrom(
                ByteString data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        public static SyncOpList parseFrom(CodedInputStream input)
                throws IOException {
            return PARSER.parseFrom(input);
        }

        public static SyncOpList parseFrom(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return PARSER.parseFrom(input, extensionRegistry);
        }

        public static SyncOpList parseFrom(InputStream input)
                throws IOException {
            return PARSER.parseFrom(input);
        }

        public static SyncOpList parseFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return PARSER.parseFrom(input, extensionRegistry);
        }

        public static SyncOpList parseFrom(byte[] data)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static SyncOpList parseFrom(
                byte[] data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        @Override
        public Parser<SyncOpList> getParserForType() {
            return PARSER;
        }

        /**
         * Each entry costs tag + length varint + its size. Example: three ops of 10 bytes each
         * give 3 × (1+1+10) = 36.
         */
        @Override
        public int getSerializedSize() {
            int size = memoizedSerializedSize;
            if (size != -1) return size;

            size = 0;
            for (int i = 0; i < ops.size(); i++) {
                size += CodedOutputStream
                        .computeMessageSize(1, ops.get(i));
            }
            size += getUnknownFields().getSerializedSize();
            memoizedSerializedSize = size;
            return size;
        }

        /**
         * Fails if any SyncOp lacks one of its five required fields; an empty list passes.
         */
        @Override
        public final boolean isInitialized() {
            byte isInitialized = memoizedIsInitialized;
            if (isInitialized == 1) return true;
            if (isInitialized == 0) return false;

            for (int i = 0; i < getOpsCount(); i++) {
                if (!getOps(i).isInitialized()) {
                    memoizedIsInitialized = 0;
                    return false;
                }
            }
            memoizedIsInitialized = 1;
            return true;
        }

        /**
         * Writes the ops in list order as field-1 records.
         */
        @Override
        public void writeTo(CodedOutputStream output)
                throws IOException {
            // Caches nested sizes before the length prefixes are written.
            getSerializedSize();
            for (int i = 0; i < ops.size(); i++) {
                output.writeMessage(1, ops.get(i));
            }
            getUnknownFields().writeTo(output);
        }

        @Override
        protected Object writeReplace()
                throws ObjectStreamException {
            return super.writeReplace();
        }

        @Override
        protected GeneratedMessage.FieldAccessorTable
        internalGetFieldAccessorTable() {
            return syncOpListFieldAccessorTable
                    .ensureFieldAccessorsInitialized(SyncOpList.class, SyncOpListBuilder.class);
        }

        public final UnknownFieldSet getUnknownFields() {
            return this.unknownFields;
        }

        public SyncOpList getDefaultInstanceForType() {
            return defaultInstance;
        }

        public SyncOpListBuilder newBuilderForType() {
            return newBuilder();
        }

        public SyncOpListBuilder toBuilder() {
            return newBuilder(this);
        }

        @Override
        protected SyncOpListBuilder newBuilderForType(
                GeneratedMessage.BuilderParent parent) {
            return new SyncOpListBuilder(parent);
        }

        /**
         * Returns the stored list directly; it is already empty or unmodifiable.
         */
        public List<SyncOp> getOpsList() {
            return ops;
        }

        public List<? extends SyncOpOrBuilder>
        getOpsOrBuilderList() {
            return ops;
        }

        public int getOpsCount() {
            return ops.size();
        }

        /**
         * Throws IndexOutOfBoundsException for an out-of-range index.
         */
        public SyncOp getOps(int index) {
            return ops.get(index);
        }

        public SyncOpOrBuilder getOpsOrBuilder(
                int index) {
            return ops.get(index);
        }

        private void initFields() {
            ops = Collections.emptyList();
        }

        /**
         * Builder with the same two storage modes as ChangeListBuilder: a plain ops list while
         * opsBuilder is null, and a RepeatedFieldBuilder afterwards.
         */
        public static final class SyncOpListBuilder
                extends GeneratedMessage.Builder<SyncOpListBuilder>
                implements SyncOpListOrBuilder {
            /**
             * Bit 0x01 means ops is a private ArrayList that may be edited in place.
             */
            private int bitField0;
            private List<SyncOp> ops =
                    Collections.emptyList();
            /**
             * Null in list mode; once created, ops is null and this holds the entries.
             */
            private RepeatedFieldBuilder<SyncOp, SyncOp.SyncOpBuilder, SyncOpOrBuilder> opsBuilder;

            private SyncOpListBuilder() {
                this.maybeForceBuilderInitialization();
            }

            private SyncOpListBuilder(
                    GeneratedMessage.BuilderParent parent) {
                super(parent);
                this.maybeForceBuilderInitialization();
            }

            private static SyncOpListBuilder create() {
                return new SyncOpListBuilder();
            }

            public static final Descriptors.Descriptor
            getDescriptor() {
                return syncOpListDescriptor;
            }

            /**
             * Enters field-builder mode immediately when the flag is set.
             */
            private void maybeForceBuilderInitialization() {
                if (GeneratedMessage.alwaysUseFieldBuilders) {
                    getOpsFieldBuilder();
                }
            }

            /**
             * Empties the active store; in list mode the shared empty list replaces the old one
             * and ownership is dropped.
             */
            public SyncOpListBuilder clear() {
                super.clear();
                if (opsBuilder == null) {
                    ops = Collections.emptyList();
                    bitField0 = (bitField0 & ~0x00000001);
                } else {
                    opsBuilder.clear();
                }
                return this;
            }

            /**
             * Clones through buildPartial; both builders then share the frozen list until one
             * edits it.
             */
            public SyncOpListBuilder clone() {
                return create().mergeFrom(buildPartial());
            }

            public Descriptors.Descriptor
            getDescriptorForType() {
                return syncOpListDescriptor;
            }

            public SyncOpList getDefaultInstanceForType() {
                return SyncOpList.getDefaultInstance();
            }

            /**
             * Throws if any SyncOp entry is incomplete.
             */
            public SyncOpList build() {
                SyncOpList result = buildPartial();
                if (!result.isInitialized()) {
                    throw AbstractMessage.Builder.newUninitializedMessageException(result);
                }
                return result;
            }

            /**
             * In list mode, freezes ops and gives up ownership, so the result shares the list and
             * the builder copies it before its next edit.
             */
            public SyncOpList buildPartial() {
                SyncOpList result = new SyncOpList(this);
                if (opsBuilder == null) {
                    if (((bitField0 & 0x00000001) == 0x00000001)) {
                        ops = Collections.unmodifiableList(ops);
                        bitField0 = (bitField0 & ~0x00000001);
                    }
                    result.ops = ops;
                } else {
                    // In builder mode, builds each nested builder into the result's list.
                    result.ops = opsBuilder.build();
                }
                onBuilt();
                return result;
            }

            public SyncOpListBuilder mergeFrom(Message other) {
                if (other instanceof SyncOpList) {
                    return mergeFrom((SyncOpList) other);
                } else {
                    super.mergeFrom(other);
                    return this;
                }
            }

            /**
             * Appends other's ops after this builder's own.
             */
            public SyncOpListBuilder mergeFrom(SyncOpList other) {
                if (other == SyncOpList.getDefaultInstance()) return this;
                if (opsBuilder == null) {
                    if (!other.ops.isEmpty()) {
                        if (ops.isEmpty()) {
                            // With no entries here, adopts other's immutable list without copying,
                            // leaving ownership cleared.
                            ops = other.ops;
                            bitField0 = (bitField0 & ~0x00000001);
                        } else {
                            // Makes ops private if needed, then appends all of other's entries.
                            ensureOpsIsMutable();
                            ops.addAll(other.ops);
                        }
                        onChanged();
                    }
                } else {
                    if (!other.ops.isEmpty()) {
                        if (opsBuilder.isEmpty()) {
                            // An empty field builder is discarded in favour of other's list and
                            // recreated only when the flag demands it.
                            opsBuilder.dispose();
                            opsBuilder = null;
                            ops = other.ops;
                            bitField0 = (bitField0 & ~0x00000001);
                            opsBuilder =
                                    GeneratedMessage.alwaysUseFieldBuilders ?
                                            getOpsFieldBuilder() : null;
                        } else {
                            // A non-empty field builder receives other's entries at the end.
                            opsBuilder.addAllMessages(other.ops);
                        }
                    }
                }
                mergeUnknownFields(other.getUnknownFields());
                return this;
            }

            /**
             * Checks each entry through getOps, which works in either mode.
             */
            public final boolean isInitialized() {
                for (int i = 0; i < getOpsCount(); i++) {
                    if (!getOps(i).isInitialized()) {
                        return false;
                    }
                }
                return true;
            }

            public SyncOpListBuilder mergeFrom(
                    CodedInputStream input,
                    ExtensionRegistryLite extensionRegistry)
                    throws IOException {
                SyncOpList parsedMessage = null;
                try {
                    parsedMessage = SyncOpList.PARSER.parsePartialFrom(input, extensionRegistry);
                } catch (InvalidProtocolBufferException e) {
                    parsedMessage = (SyncOpList) e.getUnfinishedMessage();
                    throw e;
                } finally {
                    if (parsedMessage != null) {
                        mergeFrom(parsedMessage);
                    }
                }
                return this;
            }

            /**
             * Copy-on-write. Example: after adopting a shared list of 2, removeOps(0) first copies
             * both entries into a new ArrayList and then removes one, leaving the shared list
             * intact.
             */
            private void ensureOpsIsMutable() {
                if (!((bitField0 & 0x00000001) == 0x00000001)) {
                    ops = new ArrayList<SyncOp>(ops);
                    bitField0 |= 0x00000001;
                }
            }

            /**
             * Returns a read-only view in list mode, or the field builder's message list
             * otherwise.
             */
            public List<SyncOp> getOpsList() {
                if (opsBuilder == null) {
                    return Collections.unmodifiableList(ops);
                } else {
                    return opsBuilder.getMessageList();
                }
            }

            public int getOpsCount() {
                if (opsBuilder == null) {
                    return ops.size();
                } else {
                    return opsBuilder.getCount();
                }
            }

            public SyncOp getOps(int index) {
                if (opsBuilder == null) {
                    return ops.get(index);
                } else {
                    return opsBuilder.getMessage(index);
                }
            }

            /**
             * Replaces the entry at index; null is rejected in list mode.
             */
            public SyncOpListBuilder setOps(
                    int index, SyncOp value) {
                if (opsBuilder == null) {
                    if (value == null) {
                        throw new NullPointerException();
                    }
                    ensureOpsIsMutable();
                    ops.set(index, value);
                    onChanged();
                } else {
                    opsBuilder.setMessage(index, value);
                }
                return this;
            }

            /**
             * Builds builderForValue now, so an incomplete SyncOp throws here and later edits to
             * it are not seen.
             */
            public SyncOpListBuilder setOps(
                    int index, SyncOp.SyncOpBuilder builderForValue) {
                if (opsBuilder == null) {
                    ensureOpsIsMutable();
                    ops.set(index, builderForValue.build());
                    onChanged();
                } else {
                    opsBuilder.setMessage(index, builderForValue.build());
                }
                return this;
            }

            /**
             * Appends one op; in list mode null throws before any change.
             */
            public SyncOpListBuilder addOps(SyncOp value) {
                if (opsBuilder == null) {
                    if (value == null) {
                        throw new NullPointerException();
                    }
                    ensureOpsIsMutable();
                    ops.add(value);
                    onChanged();
                } else {
                    opsBuilder.addMessage(value);
                }
                return this;
            }

            /**
             * Inserts at index, shifting later entries right.
             */
            public SyncOpListBuilder addOps(
                    int index, SyncOp value) {
                if (opsBuilder == null) {
                    if (value == null) {
                        throw new NullPointerException();
                    }
                    ensureOpsIsMutable();
                    ops.add(index, value);
                    onChanged();
                } else {
                    opsBuilder.addMessage(index, value);
                }
                return this;
            }

            /**
             * Appends a built snapshot of builderForValue.
             */
            public SyncOpListBuilder addOps(
                    SyncOp.SyncOpBuilder builderForValue) {
                if (opsBuilder == null) {
                    ensureOpsIsMutable();
                    ops.add(builderForValue.build());
                    onChanged();
                } else {
                    opsBuilder.addMessage(builderForValue.build());
                }
                return this;
            }

            /**
             * Inserts a built snapshot of builderForValue at index.
             */
            public SyncOpListBuilder addOps(
                    int index,
                    SyncOp.SyncOpBuilder builderForValue) {
                if (opsBuilder == null) {
                    ensureOpsIsMutable();
                    ops.add(index, builderForValue.build());
                    onChanged();
                } else {
                    opsBuilder.addMessage(index, builderForValue.build());
                }
                return this;
            }

            /**
             * Appends each element of values in iteration order after making ops private.
             */
            public SyncOpListBuilder addAllOps(
                    Iterable<? extends SyncOp> values) {
                if (opsBuilder == null) {
                    ensureOpsIsMutable();
                    AbstractMessageLite.Builder.addAll(
                            values, ops);
                    onChanged();
                } else {
                    opsBuilder.addAllMessages(values);
                }
                return this;
            }

            /**
             * Restores the shared empty list and drops ownership.
             */
            public SyncOpListBuilder clearOps() {
                if (opsBuilder == null) {
                    ops = Collections.emptyList();
                    bitField0 = (bitField0 & ~0x00000001);
                    onChanged();
                } else {
                    opsBuilder.clear();
                }
                return this;
            }

            /**
             * Removes the op at index, copying a shared list first.
             */
            public SyncOpListBuilder removeOps(int index) {
                if (opsBuilder == null) {
                    ensureOpsIsMutable();
                    ops.remove(index);
                    onChanged();
                } else {
                    opsBuilder.remove(index);
                }
                return this;
            }

            /**
             * Switches to field-builder mode for good and returns the live nested builder at
             * index.
             */
            public SyncOp.SyncOpBuilder getOpsBuilder(
                    int index) {
                return getOpsFieldBuilder().getBuilder(index);
            }

            /**
             * Returns the message in list mode, or the nested builder's view in builder mode.
             */
            public SyncOpOrBuilder getOpsOrBuilder(
                    int index) {
                if (opsBuilder == null) {
                    return ops.get(index);
                } else {
                    return opsBuilder.getMessageOrBuilder(index);
                }
            }

            /**
             * In builder mode the returned list reflects live builders; otherwise it is a
             * read-only view.
             */
            public List<? extends SyncOpOrBuilder>
            getOpsOrBuilderList() {
                if (opsBuilder != null) {
                    return opsBuilder.getMessageOrBuilderList();
                } else {
                    return Collections.unmodifiableList(ops);
                }
            }

            /**
             * Appends an empty SyncOp builder; build() fails until its id, version, parentId,
             * metadata and utime are set.
             */
            public SyncOp.SyncOpBuilder addOpsBuilder() {
                return getOpsFieldBuilder().addBuilder(
                        SyncOp.getDefaultInstance());
            }

            /**
             * Inserts an empty SyncOp builder at index.
             */
            public SyncOp.SyncOpBuilder addOpsBuilder(
                    int index) {
                return getOpsFieldBuilder().addBuilder(
                        index, SyncOp.getDefaultInstance());
            }

            public List<SyncOp.SyncOpBuilder>
            getOpsBuilderList() {
                return getOpsFieldBuilder().getBuilderList();
            }

            /**
             * Hands ops and its ownership flag to a new RepeatedFieldBuilder and nulls ops so only
             * the field builder is used from then on.
             */
            private RepeatedFieldBuilder<SyncOp, SyncOp.SyncOpBuilder, SyncOpOrBuilder>
            getOpsFieldBuilder() {
                if (opsBuilder == null) {
                    opsBuilder =
                            new RepeatedFieldBuilder<SyncOp, SyncOp.SyncOpBuilder, SyncOpOrBuilder>(
                                    ops,
                                    ((bitField0 & 0x00000001) == 0x00000001),
                                    getParentForChildren(),
                                    isClean());
                    ops = null;
                }
                return opsBuilder;
            }

            @Override
            protected GeneratedMessage.FieldAccessorTable
            internalGetFieldAccessorTable() {
                return syncOpListFieldAccessorTable
                        .ensureFieldAccessorsInitialized(SyncOpList.class, SyncOpListBuilder.class);
            }
        }
    }

    /**
     * Read-only view shared by SyncOpList and SyncOpListBuilder.
     */
    public interface SyncOpListOrBuilder extends MessageOrBuilder {
        List<SyncOp> getOpsList();

        SyncOp getOps(int index);

        int getOpsCount();

        List<? extends SyncOpOrBuilder>
        getOpsOrBuilderList();

        SyncOpOrBuilder getOpsOrBuilder(int index);
    }

    /**
     * Two-field message: metadata (field 1) is required and version (field 2) is optional.
     */
    public static final class FolderVer
            extends GeneratedMessage implements FolderVerOrBuilder {
        public static Parser<FolderVer> PARSER = new AbstractParser<FolderVer>() {
            @Override
            public FolderVer parsePartialFrom(CodedInputStream input,
                                              ExtensionRegistryLite extensionRegistry)
                    throws InvalidProtocolBufferException {
                return new FolderVer(input, extensionRegistry);
            }
        };
        /**
         * Field numbers; tag 10 carries metadata and tag 16 carries version.
         */
        public static final int METADATA_FIELD_NUMBER = 1;
        public static final int VERSION_FIELD_NUMBER = 2;
        private static final long serialVersionUID = 0L;
        /**
         * Instance with both fields absent, used by getDefaultInstance and mergeFrom's identity
         * check.
         */
        private static final FolderVer defaultInstance;

        static {
            defaultInstance = new FolderVer(true);
            defaultInstance.initFields();
        }

        private final UnknownFieldSet unknownFields;
        /**
         * Presence bits: 0x01 metadata, 0x02 version.
         */
        private int bitField0;
        /**
         * Holds a String or a ByteString, converted lazily by the getters.
         */
        private Object metadata;
        private int version;
        private byte memoizedIsInitialized = -1;
        private int memoizedSerializedSize = -1;

        private FolderVer(GeneratedMessage.Builder<?> builder) {
            super(builder);
            this.unknownFields = builder.getUnknownFields();
        }

        private FolderVer(boolean noInit) {
            this.unknownFields = UnknownFieldSet.getDefaultInstance();
        }

        /**
         * Reads metadata and version; any other tag becomes an unknown field, and a repeated tag
         * keeps its last value.
         */
        private FolderVer(CodedInputStream input,
                          ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            // Installs defaults before reading.
            this.initFields();
            UnknownFieldSet.Builder unknownFields_ =
                    UnknownFieldSet.newBuilder();
            try {
                boolean done = false;
                while (!done) {
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            done = true;
                            break;
                        default: {
                            if (!parseUnknownField(input, unknownFields_,
                                    extensionRegistry, tag)) {
                                done = true;
                            }
                            break;
                        }
                        // Tag 10 = (1 << 3) | 2, the metadata bytes, not decoded here.
                        case 10: {
                            ByteString bs =
                                    input.readBytes();
                            this.bitField0 |= 0x00000001;
                            this.metadata = bs;
                            break;
                        }
                        // Tag 16 = (2 << 3) | 0, the version varint.
                        case 16: {
                            this.bitField0 |= 0x00000002;
                            this.version = input.readInt32();
                            break;
                        }
                    }
                }
            } catch (InvalidProtocolBufferException e) {
                // Attaches the partial FolderVer for recovery by the caller.
                throw e.setUnfinishedMessage(this);
            } catch (IOException e) {
                throw new InvalidProtocolBufferException(
                        e.getMessage()).setUnfinishedMessage(this);
            } finally {
                // Always attaches the collected unknown fields, even on failure.
                this.unknownFields = unknownFields_.build();
                makeExtensionsImmutable();
            }
        }

        public static final Descriptors.Descriptor
        getDescriptor() {
            return folderVerDescriptor;
        }

        public static FolderVer getDefaultInstance() {
            return defaultInstance;
        }

        public static FolderVerBuilder newBuilder() {
            return FolderVerBuilder.create();
        }

        public static FolderVerBuilder newBuilder(FolderVer prototype) {
            return newBuilder().mergeFrom(prototype);
        }

        public static FolderVer parseDelimitedFrom(InputStream input)
                throws IOException {
            return PARSER.parseDelimitedFrom(input);
        }

        public static FolderVer parseDelimitedFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return PARSER.parseDelimitedFrom(input, extensionRegistry);
        }

        public static FolderVer parseFrom(ByteString data)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static FolderVer parseFrom(
                ByteString data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        public static FolderVer parseFrom(CodedInputStream input)
                throws IOException {
            return PARSER.parseFrom(input);
        }

        public static FolderVer parseFrom(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return PARSER.parseFrom(input, extensionRegistry);
        }

        public static FolderVer parseFrom(InputStream input)
                throws IOException {
            return PARSER.parseFrom(input);
        }

        public static FolderVer parseFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return PARSER.parseFrom(input, extensionRegistry);
        }

        public static FolderVer parseFrom(byte[] data)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static FolderVer parseFrom(
                byte[] data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        @Override
        public Parser<FolderVer> getParserForType() {
            return PARSER;
        }

        /**
         * Example: metadata "abc" and version 7 give (1 tag + 1 length + 3) + (1 tag + 1 value) =
         * 7 bytes.
         */
        @Override
        public int getSerializedSize() {
            int size = memoizedSerializedSize;
            if (size != -1) return size;

            size = 0;
            if (((bitField0 & 0x00000001) == 0x00000001)) {
                size += CodedOutputStream
                        .computeBytesSize(1, getMetadataBytes());
            }
            if (((bitField0 & 0x00000002) == 0x00000002)) {
                size += CodedOutputStream
                        .computeInt32Size(2, version);
            }
            size += getUnknownFields().getSerializedSize();
            memoizedSerializedSize = size;
            return size;
        }

        /**
         * Cached check that metadata, the only required field, is present.
         */
        @Override
        public final boolean isInitialized() {
            byte isInitialized = memoizedIsInitialized;
            if (isInitialized == 1) return true;
            if (isInitialized == 0) return false;

            if (!hasMetadata()) {
                memoizedIsInitialized = 0;
                return false;
            }
            memoizedIsInitialized = 1;
            return true;
        }

        /**
         * Writes metadata, then version, then unknown fields, skipping absent ones.
         */
        @Override
        public void writeTo(CodedOutputStream output)
                throws IOException {
            // Fills the size cache before writing.
            getSerializedSize();
            if (((bitField0 & 0x00000001) == 0x00000001)) {
                output.writeBytes(1, getMetadataBytes());
            }
            if (((bitField0 & 0x00000002) == 0x00000002)) {
                output.writeInt32(2, version);
            }
            getUnknownFields().writeTo(output);
        }

        /**
         * Java serialization uses the superclass's replacement object.
         */
        @Override
        protected Object writeReplace()
                throws ObjectStreamException {
            return super.writeReplace();
        }

        /**
         * Binds reflective access to FolderVer and its builder on first use.
         */
        @Override
        protected GeneratedMessage.FieldAccessorTable
        internalGetFieldAccessorTable() {
            return folderVerFieldAccessorTable
                    .ensureFieldAccessorsInitialized(FolderVer.class, FolderVerBuilder.class);
        }

        public final UnknownFieldSet getUnknownFields() {
            return this.unknownFields;
        }

        public FolderVer getDefaultInstanceForType() {
            return defaultInstance;
        }

        public FolderVerBuilder newBuilderForType() {
            return newBuilder();
        }

        public FolderVerBuilder toBuilder() {
            return newBuilder(this);
        }

        @Override
        protected FolderVerBuilder newBuilderForType(
                GeneratedMessage.BuilderParent parent) {
            return new FolderVerBuilder(parent);
        }

        public boolean hasMetadata() {
            return ((bitField0 & 0x00000001) == 0x00000001);
        }

        /**
         * Decodes metadata lazily, caching the String only for valid UTF-8.
         */
        public String getMetadata() {
            Object ref = metadata;
            if (ref instanceof String) {
                return (String) ref;
            } else {
                ByteString bs =
                        (ByteString) ref;
                String s = bs.toStringUtf8();
                if (bs.isValidUtf8()) {
                    metadata = s;
                }
                return s;
            }
        }

        /**
         * Encodes metadata once and keeps the bytes.
         */
        public ByteString
        getMetadataBytes() {
            Object ref = metadata;
            if (ref instanceof String) {
                ByteString b =
                        ByteString.copyFromUtf8((String) ref);
                metadata = b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }

        public boolean hasVersion() {
            return ((bitField0 & 0x00000002) == 0x00000002);
        }

        /**
         * Returns 0 when version is absent; hasVersion tells the two apart.
         */
        public int getVersion() {
            return version;
        }

        /**
         * Defaults without presence bits.
         */
        private void initFields() {
            metadata = "";
            version = 0;
        }

        /**
         * Mutable counterpart of FolderVer; build() requires metadata.
         */
        public static final class FolderVerBuilder
                extends GeneratedMessage.Builder<FolderVerBuilder>
                implements FolderVerOrBuilder {
            /**
             * Same two-bit layout as FolderVer.bitField0.
             */
            private int bitField0;
            private Object metadata = "";
            private int version;

            private FolderVerBuilder() {
                this.maybeForceBuilderInitialization();
            }

            private FolderVerBuilder(
                    GeneratedMessage.BuilderParent parent) {
                super(parent);
                this.maybeForceBuilderInitialization();
            }

            private static FolderVerBuilder create() {
                return new FolderVerBuilder();
            }

            public static final Descriptors.Descriptor
            getDescriptor() {
                return folderVerDescriptor;
            }

            /**
             * FolderVer has no message-typed fields, so there is nothing to initialise.
             */
            private void maybeForceBuilderInitialization() {
                if (GeneratedMessage.alwaysUseFieldBuilders) {
                }
            }

            /**
             * Resets both fields and bits and drops unknown fields.
             */
            public FolderVerBuilder clear() {
                super.clear();
                metadata = "";
                bitField0 = (bitField0 & ~0x00000001);
                version = 0;
                bitField0 = (bitField0 & ~0x00000002);
                return this;
            }

            /**
             * Clones through buildPartial, so a builder without metadata can still be copied.
             */
            public FolderVerBuilder clone() {
                return create().mergeFrom(buildPartial());
            }

            public Descriptors.Descriptor
            getDescriptorForType() {
                return folderVerDescriptor;
            }

            public FolderVer getDefaultInstanceForType() {
                return FolderVer.getDefaultInstance();
            }

            /**
             * Example: a builder with only setVersion(3) called throws here, because metadata is
             * missing.
             */
            public FolderVer build() {
                FolderVer result = buildPartial();
                if (!result.isInitialized()) {
                    throw AbstractMessage.Builder.newUninitializedMessageException(result);
                }
                return result;
            }

            /**
             * Copies both values and only the set presence bits.
             */
            public FolderVer buildPartial() {
                FolderVer result = new FolderVer(this);
                int from_bitField0 = bitField0;
                int to_bitField0 = 0;
                if (((from_bitField0 & 0x00000001) == 0x00000001)) {
                    to_bitField0 |= 0x00000001;
                }
                result.metadata = metadata;
                if (((from_bitField0 & 0x00000002) == 0x00000002)) {
                    to_bitField0 |= 0x00000002;
                }
                result.version = version;
                result.bitField0 = to_bitField0;
                onBuilt();
                return result;
            }

            /**
             * Typed merge for FolderVer, reflective merge for anything else.
             */
            public FolderVerBuilder mergeFrom(Message other) {
                if (other instanceof FolderVer) {
                    return mergeFrom((FolderVer) other);
                } else {
                    super.mergeFrom(other);
                    return this;
                }
            }

            /**
             * Set fields in other overwrite; unset ones leave this builder's values alone.
             */
            public FolderVerBuilder mergeFrom(FolderVer other) {
                if (other == FolderVer.getDefaultInstance()) return this;
                if (other.hasMetadata()) {
                    bitField0 |= 0x00000001;
                    // Shares the raw String or ByteString without converting it.
                    metadata = other.metadata;
                    onChanged();
                }
                if (other.hasVersion()) {
                    setVersion(other.getVersion());
                }
                // Merges the unknown fields rather than replacing them.
                mergeUnknownFields(other.getUnknownFields());
                return this;
            }

            /**
             * Uncached check for the required metadata.
             */
            public final boolean isInitialized() {
                if (!hasMetadata()) {
                    return false;
                }
                return true;
            }

            /**
             * Merges the parsed FolderVer, including a partial one when parsing fails, then
             * rethrows.
             */
            public FolderVerBuilder mergeFrom(
                    CodedInputStream input,
                    ExtensionRegistryLite extensionRegistry)
                    throws IOException {
                FolderVer parsedMessage = null;
                try {
                    parsedMessage = FolderVer.PARSER.parsePartialFrom(input, extensionRegistry);
                } catch (InvalidProtocolBufferException e) {
                    parsedMessage = (FolderVer) e.getUnfinishedMessage();
                    throw e;
                } finally {
                    if (parsedMessage != null) {
                        mergeFrom(parsedMessage);
                    }
                }
                return this;
            }

            public boolean hasMetadata() {
                return ((bitField0 & 0x00000001) == 0x00000001);
            }

            /**
             * Lazy decode within the builder.
             */
            public String getMetadata() {
                Object ref = metadata;
                if (!(ref instanceof String)) {
                    ByteString bs =
                            (ByteString) ref;
                    String s = bs.toStringUtf8();
                    if (bs.isValidUtf8()) {
                        metadata = s;
                    }
                    return s;
                } else {
                    return (String) ref;
                }
            }

            /**
             * Lazy encode within the builder.
             */
            public ByteString
            getMetadataBytes() {
                Object ref = metadata;
                if (ref instanceof String) {
                    ByteString b =
                            ByteString.copyFromUtf8((String) ref);
                    metadata = b;
                    return b;
                } else {
                    return (ByteString) ref;
                }
            }

            /**
             * Rejects null; sets metadata and bit 0x01.
             */
            public FolderVerBuilder setMetadata(
                    String value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                bitField0 |= 0x00000001;
                metadata = value;
                onChanged();
                return this;
            }

            /**
             * Clears the required metadata, so build() fails until it is set again.
             */
            public FolderVerBuilder clearMetadata() {
                bitField0 = (bitField0 & ~0x00000001);
                metadata = getDefaultInstance().getMetadata();
                onChanged();
                return this;
            }

            /**
             * Stores metadata bytes without UTF-8 validation.
             */
            public FolderVerBuilder setMetadataBytes(
                    ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                bitField0 |= 0x00000001;
                metadata = value;
                onChanged();
                return this;
            }

            public boolean hasVersion() {
                return ((bitField0 & 0x00000002) == 0x00000002);
            }

            public int getVersion() {
                return version;
            }

            /**
             * Sets version and bit 0x02; any int is accepted.
             */
            public FolderVerBuilder setVersion(int value) {
                bitField0 |= 0x00000002;
                version = value;
                onChanged();
                return this;
            }

            /**
             * Resets version to 0 and clears its presence.
             */
            public FolderVerBuilder clearVersion() {
                bitField0 = (bitField0 & ~0x00000002);
                version = 0;
                onChanged();
                return this;
            }

            /**
             * Reflective table bound to FolderVerBuilder's methods.
             */
            @Override
            protected GeneratedMessage.FieldAccessorTable
            internalGetFieldAccessorTable() {
                return folderVerFieldAccessorTable
                        .ensureFieldAccessorsInitialized(FolderVer.class, FolderVerBuilder.class);
            }
        }
    }

    /**
     * Read-only accessors shared by FolderVer and its builder.
     */
    public interface FolderVerOrBuilder extends MessageOrBuilder {
        boolean hasMetadata();

        String getMetadata();

        ByteString getMetadataBytes();

        boolean hasVersion();

        int getVersion();
    }

    /**
     * Three-field message: metadata (field 1) and parentId (field 2) are required, and version
     * (field 3) is optional.
     */
    public static final class ItemVer
            extends GeneratedMessage implements ItemVerOrBuilder {
        public static Parser<ItemVer> PARSER = new AbstractParser<ItemVer>() {
            @Override
            public ItemVer parsePartialFrom(CodedInputStream input,
                                            ExtensionRegistryLite extensionRegistry)
                    throws InvalidProtocolBufferException {
                return new ItemVer(input, extensionRegistry);
            }
        };
        /**
         * Field numbers behind tags 10, 18 and 24 in the parsing constructor.
         */
        public static final int METADATA_FIELD_NUMBER = 1;
        public static final int PARENT_ID_FIELD_NUMBER = 2;
        public static final int VERSION_FIELD_NUMBER = 3;
        private static final long serialVersionUID = 0L;
        /**
         * Instance with all three fields absent, used for defaults and mergeFrom's identity check.
         */
        private static final ItemVer defaultInstance;

        static {
            defaultInstance = new ItemVer(true);
            defaultInstance.initFields();
        }

        private final UnknownFieldSet unknownFields;
        /**
         * Presence bits: 0x01 metadata, 0x02 parentId, 0x04 version.
         */
        private int bitField0;
        private Object metadata;
        /**
         * Holds a String or a ByteString, like metadata.
         */
        private Object parentId;
        private int version;
        private byte memoizedIsInitialized = -1;
        private int memoizedSerializedSize = -1;

        private ItemVer(GeneratedMessage.Builder<?> builder) {
            super(builder);
            this.unknownFields = builder.getUnknownFields();
        }

        private ItemVer(boolean noInit) {
            this.unknownFields = UnknownFieldSet.getDefaultInstance();
        }

        /**
         * Reads the three known fields; other tags go to unknown fields, and a repeated tag keeps
         * its last value.
         */
        private ItemVer(CodedInputStream input,
                        ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            // Installs defaults before reading.
            this.initFields();
            UnknownFieldSet.Builder unknownFields_ =
                    UnknownFieldSet.newBuilder();
            try {
                boolean done = false;
                while (!done) {
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            done = true;
                            break;
                        default: {
                            if (!parseUnknownField(input, unknownFields_, extensionRegistry, tag)) {
                                done = true;
                            }
                            break;
                        }
                        // Tag 10 = (1 << 3) | 2, the metadata bytes.
                        case 10: {
                            ByteString bs =
                                    input.readBytes();
                            this.bitField0 |= 0x00000001;
                            this.metadata = bs;
                            break;
                        }
                        // Tag 18 = (2 << 3) | 2, the parentId bytes.
                        case 18: {
                            ByteString bs =
                                    input.readBytes();
                            this.bitField0 |= 0x00000002;
                            this.parentId = bs;
                            break;
                        }
                        // Tag 24 = (3 << 3) | 0, the version varint.
                        case 24: {
                            this.bitField0 |= 0x00000004;
                            this.version = input.readInt32();
                            break;
                        }
                    }
                }
            } catch (InvalidProtocolBufferException e) {
                // Passes the partial ItemVer to the caller.
                throw e.setUnfinishedMessage(this);
            } catch (IOException e) {
                throw new InvalidProtocolBufferException(
                        e.getMessage()).setUnfinishedMessage(this);
            } finally {
                // Attaches the collected unknown fields on both outcomes.
                this.unknownFields = unknownFields_.build();
                makeExtensionsImmutable();
            }
        }

        public static final Descriptors.Descriptor
        getDescriptor() {
            return itemVerDescriptor;
        }

        public static ItemVer getDefaultInstance() {
            return defaultInstance;
        }

        public static ItemVerBuilder newBuilder() {
            return ItemVerBuilder.create();
        }

        public static ItemVerBuilder newBuilder(ItemVer prototype) {
            return newBuilder().mergeFrom(prototype);
        }

        public static ItemVer parseDelimitedFrom(InputStream input)
                throws IOException {
            return PARSER.parseDelimitedFrom(input);
        }

        public static ItemVer parseDelimitedFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return PARSER.parseDelimitedFrom(input, extensionRegistry);
        }

        public static ItemVer parseFrom(ByteString data)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static ItemVer parseFrom(
                ByteString data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        public static ItemVer parseFrom(CodedInputStream input)
                throws IOException {
            return PARSER.parseFrom(input);
        }

        public static ItemVer parseFrom(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return PARSER.parseFrom(input, extensionRegistry);
        }

        public static ItemVer parseFrom(InputStream input)
                throws IOException {
            return PARSER.parseFrom(input);
        }

        public static ItemVer parseFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return PARSER.parseFrom(input, extensionRegistry);
        }

        public static ItemVer parseFrom(byte[] data)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static ItemVer parseFrom(
                byte[] data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        @Override
        public Parser<ItemVer> getParserForType() {
            return PARSER;
        }

        /**
         * Example: metadata "m", parentId "p1" and version 2 give (1+1+1) + (1+1+2) + (1+1) = 9
         * bytes.
         */
        @Override
        public int getSerializedSize() {
            int size = memoizedSerializedSize;
            if (size != -1) return size;

            size = 0;
            if (((bitField0 & 0x00000001) == 0x00000001)) {
                size += CodedOutputStream
                        .computeBytesSize(1, getMetadataBytes());
            }
            if (((bitField0 & 0x00000002) == 0x00000002)) {
                size += CodedOutputStream
                        .computeBytesSize(2, getParentIdBytes());
            }
            if (((bitField0 & 0x00000004) == 0x00000004)) {
                size += CodedOutputStream
                        .computeInt32Size(3, version);
            }
            size += getUnknownFields().getSerializedSize();
            memoizedSerializedSize = size;
            return size;
        }

        /**
         * Cached check of metadata and then parentId.
         */
        @Override
        public final boolean isInitialized() {
            byte isInitialized = memoizedIsInitialized;
            if (isInitialized == 1) return true;
            if (isInitialized == 0) return false;

            if (!hasMetadata()) {
                memoizedIsInitialized = 0;
                return false;
            }
            if (!hasParentId()) {
                memoizedIsInitialized = 0;
                return false;
            }
            memoizedIsInitialized = 1;
            return true;
        }

        /**
         * Writes metadata, parentId and version in that order, then unknown fields.
         */
        @Override
        public void writeTo(CodedOutputStream output)
                throws IOException {
            // Fills the size cache first.
            getSerializedSize();
            if (((bitField0 & 0x00000001) == 0x00000001)) {
                output.writeBytes(1, getMetadataBytes());
            }
            if (((bitField0 & 0x00000002) == 0x00000002)) {
                output.writeBytes(2, getParentIdBytes());
            }
            if (((bitField0 & 0x00000004) == 0x00000004)) {
                output.writeInt32(3, version);
            }
            getUnknownFields().writeTo(output);
        }

        /**
         * Java serialization goes through the superclass's replacement object.
         */
        @Override
        protected Object writeReplace()
                throws ObjectStreamException {
            return super.writeReplace();
        }

        /**
         * Binds reflective access to ItemVer and its builder on first use.
         */
        @Override
        protected GeneratedMessage.FieldAccessorTable
        internalGetFieldAccessorTable() {
            return itemVerFieldAccessorTable
                    .ensureFieldAccessorsInitialized(ItemVer.class, ItemVerBuilder.class);
        }

        public final UnknownFieldSet getUnknownFields() {
            return this.unknownFields;
        }

        public ItemVer getDefaultInstanceForType() {
            return defaultInstance;
        }

        public ItemVerBuilder newBuilderForType() {
            return newBuilder();
        }

        public ItemVerBuilder toBuilder() {
            return newBuilder(this);
        }

        @Override
        protected ItemVerBuilder newBuilderForType(
                GeneratedMessage.BuilderParent parent) {
            return new ItemVerBuilder(parent);
        }

        public boolean hasMetadata() {
            return ((bitField0 & 0x00000001) == 0x00000001);
        }

        /**
         * Lazy decode of metadata.
         */
        public String getMetadata() {
            Object ref = metadata;
            if (ref instanceof String) {
                return (String) ref;
            } else {
                ByteString bs =
                        (ByteString) ref;
                String s = bs.toStringUtf8();
                if (bs.isValidUtf8()) {
                    metadata = s;
                }
                return s;
            }
        }

        /**
         * Lazy encode of metadata.
         */
        public ByteString
        getMetadataBytes() {
            Object ref = metadata;
            if (ref instanceof String) {
                ByteString b =
                        ByteString.copyFromUtf8((String) ref);
                metadata = b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }

        public boolean hasParentId() {
            return ((bitField0 & 0x00000002) == 0x00000002);
        }

        /**
         * Lazy decode of parentId, keeping invalid UTF-8 bytes as they are.
         */
        public String getParentId() {
            Object ref = parentId;
            if (ref instanceof String) {
                return (String) ref;
            } else {
                ByteString bs =
                        (ByteString) ref;
                String s = bs.toStringUtf8();
                if (bs.isValidUtf8()) {
                    parentId = s;
                }
                return s;
            }
        }

        /**
         * Lazy encode of parentId.
         */
        public ByteString
        getParentIdBytes() {
            Object ref = parentId;
            if (ref instanceof String) {
                ByteString b =
                        ByteString.copyFromUtf8((String) ref);
                parentId = b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }

        public boolean hasVersion() {
            return ((bitField0 & 0x00000004) == 0x00000004);
        }

        /**
         * Returns 0 when absent; version is optional here.
         */
        public int getVersion() {
            return version;
        }

        /**
         * Defaults without presence bits.
         */
        private void initFields() {
            metadata = "";
            parentId = "";
            version = 0;
        }

        /**
         * Mutable counterpart of ItemVer; build() requires metadata and parentId.
         */
        public static final class ItemVerBuilder
                extends GeneratedMessage.Builder<ItemVerBuilder>
                implements ItemVerOrBuilder {
            /**
             * Same three-bit layout as ItemVer.bitField0.
             */
            private int bitField0;
            private Object metadata = "";
            private Object parentId = "";
            private int version;

            private ItemVerBuilder() {
                this.maybeForceBuilderInitialization();
            }

            private ItemVerBuilder(
                    GeneratedMessage.BuilderParent parent) {
                super(parent);
                this.maybeForceBuilderInitialization();
            }

            private static ItemVerBuilder create() {
                return new ItemVerBuilder();
            }

            public static final Descriptors.Descriptor
            getDescriptor() {
                return itemVerDescriptor;
            }

            /**
             * ItemVer has no message-typed fields, so there is nothing to initialise.
             */
            private void maybeForceBuilderInitialization() {
                if (GeneratedMessage.alwaysUseFieldBuilders) {
                }
            }

            /**
             * Resets all three fields and bits and drops unknown fields.
             */
            public ItemVerBuilder clear() {
                super.clear();
                metadata = "";
                bitField0 = (bitField0 & ~0x00000001);
                parentId = "";
                bitField0 = (bitField0 & ~0x00000002);
                version = 0;
                bitField0 = (bitField0 & ~0x00000004);
                return this;
            }

            /**
             * Clones through buildPartial, skipping the required-field check.
             */
            public ItemVerBuilder clone() {
                return create().mergeFrom(buildPartial());
            }

            public Descriptors.Descriptor
            getDescriptorForType() {
                return itemVerDescriptor;
            }

            public ItemVer getDefaultInstanceForType() {
                return ItemVer.getDefaultInstance();
            }

            /**
             * Example: with only metadata set, the result lacks parentId and this throws.
             */
            public ItemVer build() {
                ItemVer result = buildPartial();
                if (!result.isInitialized()) {
                    throw AbstractMessage.Builder.newUninitializedMessageException(result);
                }
                return result;
            }

            /**
             * Copies every value and carries over only the set presence bits.
             */
            public ItemVer buildPartial() {
                ItemVer result = new ItemVer(this);
                int from_bitField0 = bitField0;
                int to_bitField0 = 0;
                if (((from_bitField0 & 0x00000001) == 0x00000001)) {
                    to_bitField0 |= 0x00000001;
                }
                result.metadata = metadata;
                if (((from_bitField0 & 0x00000002) == 0x00000002)) {
                    to_bitField0 |= 0x00000002;
                }
                result.parentId = parentId;
                if (((from_bitField0 & 0x00000004) == 0x00000004)) {
                    to_bitField0 |= 0x00000004;
                }
                result.version = version;
                result.bitField0 = to_bitField0;
                onBuilt();
                return result;
            }

            /**
             * Typed merge for ItemVer, reflective merge otherwise.
             */
            public ItemVerBuilder mergeFrom(Message other) {
                if (other instanceof ItemVer) {
                    return mergeFrom((ItemVer) other);
                } else {
                    super.mergeFrom(other);
                    return this;
                }
            }

            /**
             * Fields set in other replace this builder's; others are left as they are.
             */
            public ItemVerBuilder mergeFrom(ItemVer other) {
                if (other == ItemVer.getDefaultInstance()) return this;
                if (other.hasMetadata()) {
                    bitField0 |= 0x00000001;
                    metadata = other.metadata;
                    onChanged();
                }
                if (other.hasParentId()) {
                    bitField0 |= 0x00000002;
                    // Shares the raw parentId representation without converting it.
                    parentId = other.parentId;
                    onChanged();
                }
                if (other.hasVersion()) {
                    setVersion(other.getVersion());
                }
                mergeUnknownFields(other.getUnknownFields());
                return this;
            }

            /**
             * Uncached check for metadata and parentId.
             */
            public final boolean isInitialized() {
                if (!hasMetadata()) {
                    return false;
                }
                if (!hasParentId()) {
                    return false;
                }
                return true;
            }

            /**
             * Merges the parsed or partially parsed ItemVer, then rethrows any parse error.
             */
            public ItemVerBuilder mergeFrom(
                    CodedInputStream input,
                    ExtensionRegistryLite extensionRegistry)
                    throws IOException {
                ItemVer parsedMessage = null;
                try {
                    parsedMessage = ItemVer.PARSER.parsePartialFrom(input, extensionRegistry);
                } catch (InvalidProtocolBufferException e) {
                    parsedMessage = (ItemVer) e.getUnfinishedMessage();
                    throw e;
                } finally {
                    if (parsedMessage != null) {
                        mergeFrom(parsedMessage);
                    }
                }
                return this;
            }

            public boolean hasMetadata() {
                return ((bitField0 & 0x00000001) == 0x00000001);
            }

            /**
             * Lazy decode of metadata within the builder.
             */
            public String getMetadata() {
                Object ref = metadata;
                if (!(ref instanceof String)) {
                    ByteString bs =
                            (ByteString) ref;
                    String s = bs.toStringUtf8();
                    if (bs.isValidUtf8()) {
                        metadata = s;
                    }
                    return s;
                } else {
                    return (String) ref;
                }
            }

            /**
             * Lazy encode of metadata within the builder.
             */
            public ByteString
            getMetadataBytes() {
                Object ref = metadata;
                if (ref instanceof String) {
                    ByteString b =
                            ByteString.copyFromUtf8((String) ref);
                    metadata = b;
                    return b;
                } else {
                    return (ByteString) ref;
                }
            }

            /**
             * Rejects null; sets metadata and bit 0x01.
             */
            public ItemVerBuilder setMetadata(
                    String value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                bitField0 |= 0x00000001;
                metadata = value;
                onChanged();
                return this;
            }

            /**
             * Clears the required metadata.
             */
            public ItemVerBuilder clearMetadata() {
                bitField0 = (bitField0 & ~0x00000001);
                metadata = getDefaultInstance().getMetadata();
                onChanged();
                return this;
            }

            /**
             * Stores metadata bytes unchecked.
             */
            public ItemVerBuilder setMetadataBytes(
                    ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                bitField0 |= 0x00000001;
                metadata = value;
                onChanged();
                return this;
            }

            public boolean hasParentId() {
                return ((bitField0 & 0x00000002) == 0x00000002);
            }

            /**
             * Lazy decode of parentId within the builder.
             */
            public String getParentId() {
                Object ref = parentId;
                if (!(ref instanceof String)) {
                    ByteString bs =
                            (ByteString) ref;
                    String s = bs.toStringUtf8();
                    if (bs.isValidUtf8()) {
                        parentId = s;
                    }
                    return s;
                } else {
                    return (String) ref;
                }
            }

            /**
             * Lazy encode of parentId within the builder.
             */
            public ByteString
            getParentIdBytes() {
                Object ref = parentId;
                if (ref instanceof String) {
                    ByteString b =
                            ByteString.copyFromUtf8((String) ref);
                    parentId = b;
                    return b;
                } else {
                    return (ByteString) ref;
                }
            }

            /**
             * Rejects null; sets parentId and bit 0x02.
             */
            public ItemVerBuilder setParentId(
                    String value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                bitField0 |= 0x00000002;
                parentId = value;
                onChanged();
                return this;
            }

            /**
             * Clears the required parentId and restores the empty default.
             */
            public ItemVerBuilder clearParentId() {
                bitField0 = (bitField0 & ~0x00000002);
                parentId = getDefaultInstance().getParentId();
                onChanged();
                return this;
            }

            /**
             * Stores parentId bytes unchecked.
             */
            public ItemVerBuilder setParentIdBytes(
                    ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                bitField0 |= 0x00000002;
                parentId = value;
                onChanged();
                return this;
            }

            public boolean hasVersion() {
                return ((bitField0 & 0x00000004) == 0x00000004);
            }

            public int getVersion() {
                return version;
            }

            /**
             * Sets version and bit 0x04; any int is accepted.
             */
            public ItemVerBuilder setVersion(int value) {
                bitField0 |= 0x00000004;
                version = value;
                onChanged();
                return this;
            }

            /**
             * Resets version to 0 and clears its presence.
             */
            public ItemVerBuilder clearVersion() {
                bitField0 = (bitField0 & ~0x00000004);
                version = 0;
                onChanged();
                return this;
            }

            /**
             * Reflective table bound to ItemVerBuilder's methods.
             */
            @Override
            protected GeneratedMessage.FieldAccessorTable
            internalGetFieldAccessorTable() {
                return itemVerFieldAccessorTable
                        .ensureFieldAccessorsInitialized(ItemVer.class, ItemVerBuilder.class);
            }
        }
    }

    /**
     * Read-only accessors shared by ItemVer and its builder.
     */
    public interface ItemVerOrBuilder extends MessageOrBuilder {
        boolean hasMetadata();

        String getMetadata();

        ByteString getMetadataBytes();

        boolean hasParentId();

        String getParentId();

        ByteString getParentIdBytes();

        boolean hasVersion();

        int getVersion();
    }

    /**
     * Message with two independent repeated fields: FolderVer entries under field 1 and ItemVer
     * entries under field 2.
     */
    public static final class VersionList
            extends GeneratedMessage implements VersionListOrBuilder {
        public static Parser<VersionList> PARSER = new AbstractParser<VersionList>() {
            @Override
            public VersionList parsePartialFrom(CodedInputStream input,
                                                ExtensionRegistryLite extensionRegistry)
                    throws InvalidProtocolBufferException {
                return new VersionList(input, extensionRegistry);
            }
        };
        /**
         * Field numbers of the two lists, read as tags 10 and 18.
         */
        public static final int FOLDER_VER_LIST_FIELD_NUMBER = 1;
        public static final int ITEM_VER_LIST_FIELD_NUMBER = 2;
        private static final long serialVersionUID = 0L;
        /**
         * Instance with both lists empty.
         */
        private static final VersionList defaultInstance;

        static {
            defaultInstance = new VersionList(true);
            defaultInstance.initFields();
        }

        private final UnknownFieldSet unknownFields;
        /**
         * Holds an empty or unmodifiable list, as set by initFields, the parsing constructor or
         * buildPartial.
         */
        private List<FolderVer> folderVerList;
        /**
         * Same rule as folderVerList, for the ItemVer entries.
         */
        private List<ItemVer> itemVerList;
        private byte memoizedIsInitialized = -1;
        private int memoizedSerializedSize = -1;

        private VersionList(GeneratedMessage.Builder<?> builder) {
            super(builder);
            this.unknownFields = builder.getUnknownFields();
        }

        private VersionList(boolean noInit) {
            this.unknownFields = UnknownFieldSet.getDefaultInstance();
        }

        /**
         * Sorts each record into its list by tag, preserving order within each list.
         */
        private VersionList(CodedInputStream input,
                            ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            this.initFields();
            // Bit 0x01 marks folderVerList as allocated and bit 0x02 marks itemVerList; each list
            // is created on its first entry.
            int mutable_bitField0_ = 0;
            UnknownFieldSet.Builder unknownFields_ =
                    UnknownFieldSet.newBuilder();
            try {
                boolean done = false;
                while (!done) {
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            done = true;
                            break;
                        default: {
                            if (!parseUnknownField(input, unknownFields_,
                                    extensionRegistry, tag)) {
                                done = true;
                            }
                            break;
                        }
                        // Tag 10 = (1 << 3) | 2, one FolderVer parsed without a required-field
                        // check.
                        case 10: {
                            if (!((mutable_bitField0_ & 0x00000001) == 0x00000001)) {
                                folderVerList = new ArrayList<FolderVer>();
                                mutable_bitField0_ |= 0x00000001;
                            }
                            folderVerList.add(input.readMessage(
                                    FolderVer.PARSER, extensionRegistry));
                            break;
                        }
                        // Tag 18 = (2 << 3) | 2, one ItemVer parsed without a required-field
                        // check.
                        case 18: {
                            if (!((mutable_bitField0_ & 0x00000002) == 0x00000002)) {
                                itemVerList = new ArrayList<ItemVer>();
                                mutable_bitField0_ |= 0x00000002;
                            }
                            itemVerList.add(input.readMessage(ItemVer.PARSER, extensionRegistry));
                            break;
                        }
                    }
                }
            } catch (InvalidProtocolBufferException e) {
                throw e.setUnfinishedMessage(this);
            } catch (IOException e) {
                throw new InvalidProtocolBufferException(
                        e.getMessage()).setUnfinishedMessage(this);
            } finally {
                // Freezes each list only if this parse created it; a list with no entries stays
                // the empty list.
                if (((mutable_bitField0_ & 0x00000001) == 0x00000001)) {
                    folderVerList = Collections.unmodifiableList(folderVerList);
                }
                if (((mutable_bitField0_ & 0x00000002) == 0x00000002)) {
                    itemVerList = Collections.unmodifiableList(itemVerList);
                }
                this.unknownFields = unknownFields_.build();
                makeExtensionsImmutable();
            }
        }

        public static final Descriptors.Descriptor
        getDescriptor() {
            return versionListDescriptor;
        }

        public static VersionList getDefaultInstance() {
            return defaultInstance;
        }

        public static VersionListBuilder newBuilder() {
            return VersionListBuilder.create();
        }

        public static VersionListBuilder newBuilder(VersionList prototype) {
            return newBuilder().mergeFrom(prototype);
        }

        public static VersionList parseDelimitedFrom(InputStream input)
                throws IOException {
            return PARSER.parseDelimitedFrom(input);
        }

        public static VersionList parseDelimitedFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return PARSER.parseDelimitedFrom(input, extensionRegistry);
        }

        public static VersionList parseFrom(ByteString data)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static VersionList parseFrom(
                ByteString data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        public static VersionList parseFrom(CodedInputStream input)
                throws IOException {
            return PARSER.parseFrom(input);
        }

        public static VersionList parseFrom(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return PARSER.parseFrom(input, extensionRegistry);
        }

        public static VersionList parseFrom(InputStream input)
                throws IOException {
            return PARSER.parseFrom(input);
        }

        public static VersionList parseFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return PARSER.parseFrom(input, extensionRegistry);
        }

        public static VersionList parseFrom(byte[] data)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static VersionList parseFrom(
                byte[] data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        @Override
        public Parser<VersionList> getParserForType() {
            return PARSER;
        }

        /**
         * Sums all folder entries and then all item entries, each as tag + length varint + body,
         * plus unknown fields.
         */
        @Override
        public int getSerializedSize() {
            int size = memoizedSerializedSize;
            if (size != -1) return size;

            size = 0;
            for (int i = 0; i < folderVerList.size(); i++) {
                size += CodedOutputStream
                        .computeMessageSize(1, folderVerList.get(i));
            }
            for (int i = 0; i < itemVerList.size(); i++) {
                size += CodedOutputStream
                        .computeMessageSize(2, itemVerList.get(i));
            }
            size += getUnknownFields().getSerializedSize();
            memoizedSerializedSize = size;
            return size;
        }

        /**
         * Fails if any FolderVer lacks metadata or any ItemVer lacks metadata or parentId; two
         * empty lists pass.
         */
        @Override
        public final boolean isInitialized() {
            byte isInitialized = memoizedIsInitialized;
            if (isInitialized == 1) return true;
            if (isInitialized == 0) return false;

            for (int i = 0; i < getFolderVerCount(); i++) {
                if (!getFolderVer(i).isInitialized()) {
                    memoizedIsInitialized = 0;
                    return false;
                }
            }
            for (int i = 0; i < getItemVerCount(); i++) {
                // getItemVerList(i) returns the single ItemVer at index i.
                if (!getItemVerList(i).isInitialized()) {
                    memoizedIsInitialized = 0;
                    return false;
                }
            }
            memoizedIsInitialized = 1;
            return true;
        }

        /**
         * Writes all folder entries before all item entries. Input that interleaves the two is
         * therefore reordered by a round trip, though each list keeps its own order.
         */
        @Override
        public void writeTo(CodedOutputStream output)
                throws IOException {
            // Caches nested sizes before the length prefixes are written.
            getSerializedSize();
            for (int i = 0; i < folderVerList.size(); i++) {
                output.writeMessage(1, folderVerList.get(i));
            }
            for (int i = 0; i < itemVerList.size(); i++) {
                output.writeMessage(2, itemVerList.get(i));
            }
            getUnknownFields().writeTo(output);
        }

        @Override
        protected Object writeReplace()
                throws ObjectStreamException {
            return super.writeReplace();
        }

        @Override
        protected GeneratedMessage.FieldAccessorTable
        internalGetFieldAccessorTable() {
            return versionListFieldAccessorTable
                    .ensureFieldAccessorsInitialized(VersionList.class, VersionListBuilder.class);
        }

        public final UnknownFieldSet getUnknownFields() {
            return this.unknownFields;
        }

        public VersionList getDefaultInstanceForType() {
            return defaultInstance;
        }

        public VersionListBuilder newBuilderForType() {
            return newBuilder();
        }

        public VersionListBuilder toBuilder() {
            return newBuilder(this);
        }

        @Override
        protected VersionListBuilder newBuilderForType(
                GeneratedMessage.BuilderParent parent) {
            return new VersionListBuilder(parent);
        }

        /**
         * Returns the stored folder list directly; it is already unmodifiable or empty.
         */
        public List<FolderVer> getFolderVerList() {
            return folderVerList;
        }

        public List<? extends FolderVerOrBuilder>
        getFolderVerOrBuilderList() {
            return folderVerList;
        }

        public int getFolderVerCount() {
            return folderVerList.size();
        }

        public FolderVer getFolderVer(int index) {
            return folderVerList.get(index);
        }

        public FolderVerOrBuilder getFolderVerOrBuilder(
                int index) {
            return folderVerList.get(index);
        }

        /**
         * Reflective access looks this method up as get + "ItemVerList" + "List", so the name must
         * stay as it is.
         */
        public List<ItemVer> getItemVerListList() {
            return itemVerList;
        }

        public List<? extends ItemVerOrBuilder>
        getItemVerListOrBuilderList() {
            return itemVerList;
        }

        /**
         * Number of ItemVer entries.
         */
        public int getItemVerCount() {
            return itemVerList.size();
        }

        /**
         * Same value as getItemVerCount; reflection looks this name up as get + "ItemVerList" +
         * "Count".
         */
        public int getItemVerListCount() {
            return getItemVerCount();
        }

        /**
         * Returns one ItemVer at index, despite "List" in the name; reflection finds it as get +
         * "ItemVerList" with an int argument.
         */
        public ItemVer getItemVerList(int index) {
            return itemVerList.get(index);
        }

        public ItemVerOrBuilder getItemVerListOrBuilder(
                int index) {
            return itemVerList.get(index);
        }

        /**
         * Both lists start as the shared empty list.
         */
        private void initFields() {
            folderVerList = Collections.emptyList();
            itemVerList = Collections.emptyList();
        }

        /**
         * Builder that keeps folder and item entries in separate stores. Each store is
         * independently in list mode or field-builder mode and has its own ownership bit.
         */
        public static final class VersionListBuilder
                extends GeneratedMessage.Builder<VersionListBuilder>
                implements VersionListOrBuilder {
            /**
             * Bit 0x01 means this builder owns folderVerList and 0x02 means it owns itemVerList; a
             * cleared bit means the list must be copied before editing.
             */
            private int bitField0;
            private List<FolderVer> folderVerList =
                    Collections.emptyList();
            /**
             * Null while folder entries are kept in folderVerList; once created, folderVerList is
             * null.
             */
            private RepeatedFieldBuilder<FolderVer, FolderVer.FolderVerBuilder, FolderVerOrBuilder> folderVerBuilder;
            private List<ItemVer> itemVerList =
                    Collections.emptyList();
            /**
             * Same arrangement for the item entries and itemVerList.
             */
            private RepeatedFieldBuilder<ItemVer, ItemVer.ItemVerBuilder, ItemVerOrBuilder> itemVerBuilder;

            private VersionListBuilder() {
                this.maybeForceBuilderInitialization();
            }

            private VersionListBuilder(
                    GeneratedMessage.BuilderParent parent) {
                super(parent);
                this.maybeForceBuilderInitialization();
            }

            private static VersionListBuilder create() {
                return new VersionListBuilder();
            }

            public static final Descriptors.Descriptor
            getDescriptor() {
                return versionListDescriptor;
            }

            /**
             * Switches both lists to field-builder mode at construction when the flag is set.
             */
            private void maybeForceBuilderInitialization() {
                if (GeneratedMessage.alwaysUseFieldBuilders) {
                    getFolderVerFieldBuilder();
                    getItemVerFieldBuilder();
                }
            }

            /**
             * Empties both stores, resetting list-mode stores to the shared empty list.
             */
            public VersionListBuilder clear() {
                super.clear();
                if (folderVerBuilder == null) {
                    folderVerList = Collections.emptyList();
                    bitField0 = (bitField0 & ~0x00000001);
                } else {
                    folderVerBuilder.clear();
                }
                if (itemVerBuilder == null) {
                    itemVerList = Collections.emptyList();
                    bitField0 = (bitField0 & ~0x00000002);
                } else {
                    itemVerBuilder.clear();
                }
                return this;
            }

            /**
             * Clones through buildPartial; afterwards both builders share the frozen lists until
             * one edits.
             */
            public VersionListBuilder clone() {
                return create().mergeFrom(buildPartial());
            }

            public Descriptors.Descriptor
            getDescriptorForType() {
                return versionListDescriptor;
            }

            public VersionList getDefaultInstanceForType() {
                return VersionList.getDefaultInstance();
            }

            /**
             * Throws if any FolderVer or ItemVer entry is incomplete.
             */
            public VersionList build() {
                VersionList result = buildPartial();
                if (!result.isInitialized()) {
                    throw AbstractMessage.Builder.newUninitializedMessageException(result);
                }
                return result;
            }

            /**
             * Freezes each list-mode store and clears its ownership bit, or builds the field
             * builder, independently for the two lists.
             */
            public VersionList buildPartial() {
                VersionList result = new VersionList(this);
                if (folderVerBuilder == null) {
                    if (((bitField0 & 0x00000001) == 0x00000001)) {
                        folderVerList = Collections.unmodifiableList(folderVerList);
                        bitField0 = (bitField0 & ~0x00000001);
                    }
                    result.folderVerList = folderVerList;
                } else {
                    result.folderVerList = folderVerBuilder.build();
                }
                if (itemVerBuilder == null) {
                    if (((bitField0 & 0x00000002) == 0x00000002)) {
                        itemVerList = Collections.unmodifiableList(itemVerList);
                        bitField0 = (bitField0 & ~0x00000002);
                    }
                    result.itemVerList = itemVerList;
                } else {
                    result.itemVerList = itemVerBuilder.build();
                }
                onBuilt();
                return result;
            }

            public VersionListBuilder mergeFrom(Message other) {
                if (other instanceof VersionList) {
                    return mergeFrom((VersionList) other);
                } else {
                    super.mergeFrom(other);
                    return this;
                }
            }

            /**
             * Appends other's folder entries, then other's item entries, then merges unknown
             * fields.
             */
            public VersionListBuilder mergeFrom(VersionList other) {
                if (other == VersionList.getDefaultInstance()) return this;
                if (folderVerBuilder == null) {
                    if (!other.folderVerList.isEmpty()) {
                        if (folderVerList.isEmpty()) {
                            // With no folder entries here, adopts other's immutable list as is,
                            // leaving ownership cleared.
                            folderVerList = other.folderVerList;
                            bitField0 = (bitField0 & ~0x00000001);
                        } else {
                            // Otherwise copies if needed and appends other's folder entries.
                            ensureFolderVerListIsMutable();
                            folderVerList.addAll(other.folderVerList);
                        }
                        onChanged();
                    }
                } else {
                    if (!other.folderVerList.isEmpty()) {
                        if (folderVerBuilder.isEmpty()) {
                            // Replaces an empty folder field builder with other's list, recreating
                            // the builder only when the flag requires it.
                            folderVerBuilder.dispose();
                            folderVerBuilder = null;
                            folderVerList = other.folderVerList;
                            bitField0 = (bitField0 & ~0x00000001);
                            folderVerBuilder =
                                    GeneratedMessage.alwaysUseFieldBuilders ?
                                            getFolderVerFieldBuilder() : null;
                        } else {
                            folderVerBuilder.addAllMessages(other.folderVerList);
                        }
                    }
                }
                if (itemVerBuilder == null) {
                    if (!other.itemVerList.isEmpty()) {
                        if (itemVerList.isEmpty()) {
                            // With no item entries here, adopts other's immutable item list.
                            itemVerList = other.itemVerList;
                            bitField0 = (bitField0 & ~0x00000002);
                        } else {
                            // Copies the item list if needed and appends.
                            ensureItemVerListIsMutable();
                            itemVerList.addAll(other.itemVerList);
                        }
                        onChanged();
                    }
                } else {
                    if (!other.itemVerList.isEmpty()) {
                        if (itemVerBuilder.isEmpty()) {
                            // Replaces an empty item field builder with other's list, as for
                            // folders.
                            itemVerBuilder.dispose();
                            itemVerBuilder = null;
                            itemVerList = other.itemVerList;
                            bitField0 = (bitField0 & ~0x00000002);
                            itemVerBuilder =
                                    GeneratedMessage.alwaysUseFieldBuilders ?
                                            getItemVerFieldBuilder() : null;
                        } else {
                            itemVerBuilder.addAllMessages(other.itemVerList);
                        }
                    }
                }
                mergeUnknownFields(other.getUnknownFields());
                return this;
            }

            /**
             * Uncached check of every folder entry and then every item entry.
             */
            public final boolean isInitialized() {
                for (int i = 0; i < getFolderVerCount(); i++) {
                    if (!getFolderVer(i).isInitialized()) {
                        return false;
                    }
                }
                for (int i = 0; i < getItemVerCount(); i++) {
                    if (!getItemVerList(i).isInitialized()) {
                        return false;
                    }
                }
                return true;
            }

            /**
             * Merges the parsed or partial VersionList, then rethrows any parse error.
             */
            public VersionListBuilder mergeFrom(
                    CodedInputStream input,
                    ExtensionRegistryLite extensionRegistry)
                    throws IOException {
                VersionList parsedMessage = null;
                try {
                    parsedMessage = VersionList.PARSER.parsePartialFrom(input, extensionRegistry);
                } catch (InvalidProtocolBufferException e) {
                    parsedMessage = (VersionList) e.getUnfinishedMessage();
                    throw e;
                } finally {
                    if (parsedMessage != null) {
                        mergeFrom(parsedMessage);
                    }
                }
                return this;
            }

            /**
             * Copy-on-write for folder entries, guarded by bit 0x01.
             */
            private void ensureFolderVerListIsMutable() {
                if (!((bitField0 & 0x00000001) == 0x00000001)) {
                    folderVerList = new ArrayList<FolderVer>(folderVerList);
                    bitField0 |= 0x00000001;
                }
            }

            /**
             * Read-only view in list mode, or the field builder's list in builder mode.
             */
            public List<FolderVer> getFolderVerList() {
                if (folderVerBuilder == null) {
                    return Collections.unmodifiableList(folderVerList);
                } else {
                    return folderVerBuilder.getMessageList();
                }
            }

            public int getFolderVerCount() {
                if (folderVerBuilder == null) {
                    return folderVerList.size();
                } else {
                    return folderVerBuilder.getCount();
                }
            }

            public FolderVer getFolderVer(int index) {
                if (folderVerBuilder == null) {
                    return folderVerList.get(index);
                } else {
                    return folderVerBuilder.getMessage(index);
                }
            }

            /**
             * Replaces the folder entry at index; null is rejected in list mode.
             */
            public VersionListBuilder setFolderVer(
                    int index, FolderVer value) {
                if (folderVerBuilder == null) {
                    if (value == null) {
                        throw new NullPointerException();
                    }
                    ensureFolderVerListIsMutable();
                    folderVerList.set(index, value);
                    onChanged();
                } else {
                    folderVerBuilder.setMessage(index, value);
                }
                return this;
            }

            /**
             * Builds builderForValue now; it throws if metadata is missing.
             */
            public VersionListBuilder setFolderVer(
                    int index, FolderVer.FolderVerBuilder builderForValue) {
                if (folderVerBuilder == null) {
                    ensureFolderVerListIsMutable();
                    folderVerList.set(index, builderForValue.build());
                    onChanged();
                } else {
                    folderVerBuilder.setMessage(index, builderForValue.build());
                }
                return this;
            }

            /**
             * Appends one FolderVer; null is rejected in list mode.
             */
            public VersionListBuilder addFolderVer(FolderVer value) {
                if (folderVerBuilder == null) {
                    if (value == null) {
                        throw new NullPointerException();
                    }
                    ensureFolderVerListIsMutable();
                    folderVerList.add(value);
                    onChanged();
                } else {
                    folderVerBuilder.addMessage(value);
                }
                return this;
            }

            /**
             * Inserts at index, shifting later folder entries right.
             */
            public VersionListBuilder addFolderVer(
                    int index, FolderVer value) {
                if (folderVerBuilder == null) {
                    if (value == null) {
                        throw new NullPointerException();
                    }
                    ensureFolderVerListIsMutable();
                    folderVerList.add(index, value);
                    onChanged();
                } else {
                    folderVerBuilder.addMessage(index, value);
                }
                return this;
            }

            /**
             * Appends a built snapshot of builderForValue.
             */
            public VersionListBuilder addFolderVer(
                    FolderVer.FolderVerBuilder builderForValue) {
                if (folderVerBuilder == null) {
                    ensureFolderVerListIsMutable();
                    folderVerList.add(builderForValue.build());
                    onChanged();
                } else {
                    folderVerBuilder.addMessage(builderForValue.build());
                }
                return this;
            }

            /**
             * Inserts a built snapshot at index.
             */
            public VersionListBuilder addFolderVer(
                    int index,
                    FolderVer.FolderVerBuilder builderForValue) {
                if (folderVerBuilder == null) {
                    ensureFolderVerListIsMutable();
                    folderVerList.add(index, builderForValue.build());
                    onChanged();
                } else {
                    folderVerBuilder.addMessage(index, builderForValue.build());
                }
                return this;
            }

            /**
             * Appends each element of values in iteration order after making the folder list
             * private.
             */
            public VersionListBuilder addAllFolderVer(
                    Iterable<? extends FolderVer> values) {
                if (folderVerBuilder == null) {
                    ensureFolderVerListIsMutable();
                    AbstractMessageLite.Builder.addAll(
                            values, folderVerList);
                    onChanged();
                } else {
                    folderVerBuilder.addAllMessages(values);
                }
                return this;
            }

            /**
             * Restores the shared empty folder list and clears bit 0x01.
             */
            public VersionListBuilder clearFolderVer() {
                if (folderVerBuilder == null) {
                    folderVerList = Collections.emptyList();
                    bitField0 = (bitField0 & ~0x00000001);
                    onChanged();
                } else {
                    folderVerBuilder.clear();
                }
                return this;
            }

            /**
             * Removes the folder entry at index, copying a shared list first.
             */
            public VersionListBuilder removeFolderVer(int index) {
                if (folderVerBuilder == null) {
                    ensureFolderVerListIsMutable();
                    folderVerList.remove(index);
                    onChanged();
                } else {
                    folderVerBuilder.remove(index);
                }
                return this;
            }

            /**
             * Switches folder entries to field-builder mode for good and returns the live nested
             * builder.
             */
            public FolderVer.FolderVerBuilder getFolderVerBuilder(
                    int index) {
                return getFolderVerFieldBuilder().getBuilder(index);
            }

            /**
             * Returns the stored FolderVer in list mode, or the nested builder's view in builder
             * mode.
             */
            public FolderVerOrBuilder getFolderVerOrBuilder(
                    int index) {
                if (folderVerBuilder == null) {
                    return folderVerList.get(index);
                } else {
                    return folderVerBuilder.getMessageOrBuilder(index);
                }
            }

            /**
             * Returns live builder views in builder mode, or a read-only view of folderVerList
             * otherwise.
             */
            public List<? extends FolderVerOrBuilder>
            getFolderVerOrBuilderList() {
                if (folderVerBuilder != null) {
                    return folderVerBuilder.getMessageOrBuilderList();
                } else {
                    return Collections.unmodifiableList(folderVerList);
                }
            }

            /**
             * Appends an empty FolderVer builder; build() fails until its metadata is set.
             */
            public FolderVer.FolderVerBuilder addFolderVerBuilder() {
                return getFolderVerFieldBuilder().addBuilder(
                        FolderVer.getDefaultInstance());
            }

            /**
             * Inserts an empty FolderVer builder at index.
             */
            public FolderVer.FolderVerBuilder addFolderVerBuilder(
                    int index) {
                return getFolderVerFieldBuilder().addBuilder(
                        index, FolderVer.getDefaultInstance());
            }

            public List<FolderVer.FolderVerBuilder>
            getFolderVerBuilderList() {
                return getFolderVerFieldBuilder().getBuilderList();
            }

            /**
             * Moves folderVerList and its ownership flag into a new RepeatedFieldBuilder and nulls
             * the list.
             */
            private RepeatedFieldBuilder<FolderVer, FolderVer.FolderVerBuilder, FolderVerOrBuilder>
            getFolderVerFieldBuilder() {
                if (folderVerBuilder == null) {
                    folderVerBuilder =
                            new RepeatedFieldBuilder<FolderVer, FolderVer.FolderVerBuilder, FolderVerOrBuilder>(
                                    folderVerList,
                                    ((bitField0 & 0x00000001) == 0x00000001),
                                    getParentForChildren(),
                                    isClean());
                    folderVerList = null;
                }
                return folderVerBuilder;
            }

            /**
             * Copy-on-write for item entries, guarded by bit 0x02.
             */
            private void ensureItemVerListIsMutable() {
                if (!((bitField0 & 0x00000002) == 0x00000002)) {
                    itemVerList = new ArrayList<ItemVer>(itemVerList);
                    bitField0 |= 0x00000002;
                }
            }

            /**
             * Read-only view of item entries in list mode, or the field builder's list otherwise.
             */
            public List<ItemVer> getItemVerListList() {
                if (itemVerBuilder == null) {
                    return Collections.unmodifiableList(itemVerList);
                } else {
                    return itemVerBuilder.getMessageList();
                }
            }

            public int getItemVerCount() {
                if (itemVerBuilder == null) {
                    return itemVerList.size();
                } else {
                    return itemVerBuilder.getCount();
                }
            }

            /**
             * Alias of getItemVerCount, kept for the reflective name lookup.
             */
            public int getItemVerListCount() {
                return getItemVerCount();
            }

            /**
             * Returns the ItemVer at index from whichever store is active.
             */
            public ItemVer getItemVerList(int index) {
                if (itemVerBuilder == null) {
                    return itemVerList.get(index);
                } else {
                    return itemVerBuilder.getMessage(index);
                }
            }

            /**
             * Replaces the item entry at index; null is rejected in list mode.
             */
            public VersionListBuilder setItemVerList(
                    int index, ItemVer value) {
                if (itemVerBuilder == null) {
                    if (value == null) {
                        throw new NullPointerException();
                    }
                    ensureItemVerListIsMutable();
                    itemVerList.set(index, value);
                    onChanged();
                } else {
                    itemVerBuilder.setMessage(index, value);
                }
                return this;
            }

            /**
             * Builds builderForValue immediately; it throws if metadata or parentId is missing.
             */
            public VersionListBuilder setItemVerList(
                    int index, ItemVer.ItemVerBuilder builderForValue) {
                if (itemVerBuilder == null) {
                    ensureItemVerListIsMutable();
                    itemVerList.set(index, builderForValue.build());
                    onChanged();
                } else {
                    itemVerBuilder.setMessage(index, builderForValue.build());
                }
                return this;
            }

            /**
             * Appends one ItemVer; null is rejected in list mode.
             */
            public VersionListBuilder addItemVerList(ItemVer value) {
                if (itemVerBuilder == null) {
                    if (value == null) {
                        throw new NullPointerException();
                    }
                    ensureItemVerListIsMutable();
                    itemVerList.add(value);
                    onChanged();
                } else {
                    itemVerBuilder.addMessage(value);
                }
                return this;
            }

            /**
             * Inserts at index, shifting later item entries right.
             */
            public VersionListBuilder addItemVerList(
                    int index, ItemVer value) {
                if (itemVerBuilder == null) {
                    if (value == null) {
                        throw new NullPointerException();
                    }
                    ensureItemVerListIsMutable();
                    itemVerList.add(index, value);
                    onChanged();
                } else {
                    itemVerBuilder.addMessage(index, value);
                }
                return this;
            }

            /**
             * Appends a built snapshot of builderForValue.
             */
            public VersionListBuilder addItemVerList(
                    ItemVer.ItemVerBuilder builderForValue) {
                if (itemVerBuilder == null) {
                    ensureItemVerListIsMutable();
                    itemVerList.add(builderForValue.build());
                    onChanged();
                } else {
                    itemVerBuilder.addMessage(builderForValue.build());
                }
                return this;
            }

            /**
             * Inserts a built snapshot at index.
             */
            public VersionListBuilder addItemVerList(
                    int index,
                    ItemVer.ItemVerBuilder builderForValue) {
                if (itemVerBuilder == null) {
                    ensureItemVerListIsMutable();
                    itemVerList.add(index, builderForValue.build());
                    onChanged();
                } else {
                    itemVerBuilder.addMessage(index, builderForValue.build());
                }
                return this;
            }

            /**
             * Appends each element of values in iteration order after making the item list
             * private.
             */
            public VersionListBuilder addAllItemVerList(
                    Iterable<? extends ItemVer> values) {
                if (itemVerBuilder == null) {
                    ensureItemVerListIsMutable();
                    AbstractMessageLite.Builder.addAll(
                            values, itemVerList);
                    onChanged();
                } else {
                    itemVerBuilder.addAllMessages(values);
                }
                return this;
            }

            /**
             * Restores the shared empty item list and clears bit 0x02.
             */
            public VersionListBuilder clearItemVerList() {
                if (itemVerBuilder == null) {
                    itemVerList = Collections.emptyList();
                    bitField0 = (bitField0 & ~0x00000002);
                    onChanged();
                } else {
                    itemVerBuilder.clear();
                }
                return this;
            }

            /**
             * Removes the item entry at index, copying a shared list first.
             */
            public VersionListBuilder removeItemVerList(int index) {
                if (itemVerBuilder == null) {
                    ensureItemVerListIsMutable();
                    itemVerList.remove(index);
                    onChanged();
                } else {
                    itemVerBuilder.remove(index);
                }
                return this;
            }

            /**
             * Switches item entries to field-builder mode for good and returns the live nested
             * builder.
             */
            public ItemVer.ItemVerBuilder getItemVerListBuilder(
                    int index) {
                return getItemVerFieldBuilder().getBuilder(index);
            }

            /**
             * Returns the stored ItemVer in list mode, or the nested builder's view in builder
             * mode.
             */
            public ItemVerOrBuilder getItemVerListOrBuilder(
                    int index) {
                if (itemVerBuilder == null) {
                    return itemVerList.get(index);
                } else {
                    return itemVerBuilder.getMessageOrBuilder(index);
                }
            }

            /**
             * Returns live builder views in builder mode, or a read-only view of itemVerList
             * otherwise.
             */
            public List<? extends ItemVerOrBuilder>
            getItemVerListOrBuilderList() {
                if (itemVerBuilder != null) {
                    return itemVerBuilder.getMessageOrBuilderList();
                } else {
                    return Collections.unmodifiableList(itemVerList);
                }
            }

            /**
             * Appends an empty ItemVer builder; build() fails until its metadata and parentId are
             * set.
             */
            public ItemVer.ItemVerBuilder addItemVerListBuilder() {
                return getItemVerFieldBuilder().addBuilder(
                        ItemVer.getDefaultInstance());
            }

            /**
             * Inserts an empty ItemVer builder at index.
             */
            public ItemVer.ItemVerBuilder addItemVerListBuilder(
                    int index) {
                return getItemVerFieldBuilder().addBuilder(
                        index, ItemVer.getDefaultInstance());
            }

            public List<ItemVer.ItemVerBuilder>
            getItemVerListBuilderList() {
                return getItemVerFieldBuilder().getBuilderList();
            }

            /**
             * Moves itemVerList and its ownership flag into a new RepeatedFieldBuilder and nulls
             * the list.
             */
            private RepeatedFieldBuilder<ItemVer, ItemVer.ItemVerBuilder, ItemVerOrBuilder>
            getItemVerFieldBuilder() {
                if (itemVerBuilder == null) {
                    itemVerBuilder =
                            new RepeatedFieldBuilder<ItemVer, ItemVer.ItemVerBuilder, ItemVerOrBuilder>(
                                    itemVerList,
                                    ((bitField0 & 0x00000002) == 0x00000002),
                                    getParentForChildren(),
                                    isClean());
                    itemVerList = null;
                }
                return itemVerBuilder;
            }

            @Override
            protected GeneratedMessage.FieldAccessorTable
            internalGetFieldAccessorTable() {
                return versionListFieldAccessorTable
                        .ensureFieldAccessorsInitialized(VersionList.class, VersionListBuilder.class);
            }
        }
    }

    /**
     * Read-only view shared by VersionList and VersionListBuilder.
     */
    public interface VersionListOrBuilder extends MessageOrBuilder {
        List<FolderVer> getFolderVerList();

        FolderVer getFolderVer(int index);

        int getFolderVerCount();

        List<? extends FolderVerOrBuilder>
        getFolderVerOrBuilderList();

        FolderVerOrBuilder getFolderVerOrBuilder(
                int index);

        List<ItemVer> getItemVerListList();

        ItemVer getItemVerList(int index);

        int getItemVerCount();

        List<? extends ItemVerOrBuilder>
        getItemVerListOrBuilderList();

        ItemVerOrBuilder getItemVerListOrBuilder(
                int index);
    }

    /**
     * Descriptor for Change, assigned once in the static block from position 0 of the file's
     * message types.
     */
    private static final Descriptors.Descriptor
            changeDescriptor;
    /**
     * Reflective accessor table for Change; its methods bind when ensureFieldAccessorsInitialized
     * first runs.
     */
    private static GeneratedMessage.FieldAccessorTable changeFieldAccessorTable;
    /**
     * Descriptor for ChangeList, taken from position 1.
     */
    private static final Descriptors.Descriptor
            changeListDescriptor;
    private static GeneratedMessage.FieldAccessorTable changeListFieldAccessorTable;
    /**
     * Descriptor for SyncOp, taken from position 2.
     */
    private static final Descriptors.Descriptor
            syncOpDescriptor;
    private static GeneratedMessage.FieldAccessorTable syncOpFieldAccessorTable;
    /**
     * Descriptor for SyncOpList, taken from position 3.
     */
    private static final Descriptors.Descriptor
            syncOpListDescriptor;
    private static GeneratedMessage.FieldAccessorTable syncOpListFieldAccessorTable;
    /**
     * Descriptor for FolderVer, taken from position 4.
     */
    private static final Descriptors.Descriptor
            folderVerDescriptor;
    private static GeneratedMessage.FieldAccessorTable folderVerFieldAccessorTable;
    /**
     * Descriptor for ItemVer, taken from position 5.
     */
    private static final Descriptors.Descriptor
            itemVerDescriptor;
    private static GeneratedMessage.FieldAccessorTable itemVerFieldAccessorTable;
    /**
     * Descriptor for VersionList, taken from position 6.
     */
    private static final Descriptors.Descriptor
            versionListDescriptor;
    private static GeneratedMessage.FieldAccessorTable versionListFieldAccessorTable;
    /**
     * Set by the assigner callback during internalBuildGeneratedFileFrom and returned by
     * getDescriptor.
     */
    private static Descriptors.FileDescriptor fileDescriptor;

    // Builds the file descriptor from the embedded data, then the per-message descriptors and accessor tables.
    static {
        // Escaped bytes of the serialized file descriptor, split across array elements.
        // internalBuildGeneratedFileFrom joins the elements before parsing, so changing any
        // character alters the descriptors built from them.
        String[] descriptorData = {
                "\n\016sync_ops.proto\022\004sync\"b\n\006Change\022\n\n\002id\030\001" +
                " \002(\t\022\014\n\004type\030\002 \002(\005\022\020\n\010metadata\030\003 \002(\t\022\r\n\005" +
                "utime\030\004 \001(\003\022\017\n\007version\030\005 \001(\005\022\014\n\004data\030\006 \001" +
                "(\t\"+\n\nChangeList\022\035\n\007op_list\030\001 \003(\0132\014.sync" +
                ".Change\"u\n\006SyncOp\022\n\n\002id\030\001 \002(\t\022\017\n\007version" +
                "\030\002 \002(\005\022\021\n\tparent_id\030\003 \002(\t\022\020\n\010metadata\030\004 " +
                "\002(\t\022\r\n\005utime\030\005 \002(\003\022\014\n\004type\030\006 \001(\005\022\014\n\004data" +
                "\030\007 \001(\t\"+\n\nSyncOpList\022\035\n\007op_list\030\001 \003(\0132\014." +
                "sync.SyncOp\".\n\tFolderVer\022\020\n\010metadata\030\001 \002" +
                "(\t\022\017\n\007version\030\002 \001(\005\"?\n\007ItemVer\022\020\n\010metada",
                "ta\030\001 \002(\t\022\021\n\tparent_id\030\002 \002(\t\022\017\n\007version\030\003" +
                " \001(\005\"]\n\013VersionList\022(\n\017folder_ver_list\030\001" +
                " \003(\0132\017.sync.FolderVer\022$\n\ritem_ver_list\030\002" +
                " \003(\0132\r.sync.ItemVerB!\n\026com.lorvalin.sync" +
                ".dataB\007SyncOps"
        };
        // Callback that receives the built file descriptor. It stores the descriptor in
        // fileDescriptor and returns null, so no extension registry is filled in.
        Descriptors.FileDescriptor.InternalDescriptorAssigner assigner =
                new Descriptors.FileDescriptor.InternalDescriptorAssigner() {
                    @Override
                    public ExtensionRegistry assignDescriptors(Descriptors.FileDescriptor root) {
                        fileDescriptor = root;
                        return null;
                    }
                };
        // Builds the file descriptor with an empty dependency array and then invokes the assigner;
        // getDescriptor() is usable only after this line.
        Descriptors.FileDescriptor
                .internalBuildGeneratedFileFrom(descriptorData,
                        new Descriptors.FileDescriptor[]{
                        }, assigner);
        // Message types are taken by position, so each class's descriptor depends on the order of
        // message types in the descriptor data.
        changeDescriptor = getDescriptor().getMessageTypes().get(0);
        // The names are in field order and drive reflection. For "Id" the table looks up getId,
        // hasId and setId on Change and its builder, so renaming an accessor breaks reflective
        // access.
        changeFieldAccessorTable = new GeneratedMessage.FieldAccessorTable(
                changeDescriptor,
                new String[]{"Id", "Type", "Metadata", "Utime", "Version", "Data"});
        changeListDescriptor = getDescriptor().getMessageTypes().get(1);
        // For a repeated field the table adds suffixes to the name; "Changes" leads to
        // getChangesList, getChangesCount and getChanges(int).
        changeListFieldAccessorTable = new GeneratedMessage.FieldAccessorTable(
                changeListDescriptor,
                new String[]{"Changes",});
        syncOpDescriptor = getDescriptor().getMessageTypes().get(2);
        // Seven names, matching SyncOp's getters in field-number order: Id, Version, ParentId,
        // Metadata, Utime, Type, Data.
        syncOpFieldAccessorTable = new GeneratedMessage.FieldAccessorTable(
                syncOpDescriptor,
                new String[]{"Id", "Version", "ParentId", "Metadata", "Utime", "Type", "Data",});
        syncOpListDescriptor = getDescriptor().getMessageTypes().get(3);
        // "Ops" makes reflection use getOpsList, getOpsCount and getOps(int) on SyncOpList and its
        // builder.
        syncOpListFieldAccessorTable = new GeneratedMessage.FieldAccessorTable(
                syncOpListDescriptor,
                new String[]{"Ops",});
        folderVerDescriptor = getDescriptor().getMessageTypes().get(4);
        // Two names, binding hasMetadata/getMetadata and hasVersion/getVersion.
        folderVerFieldAccessorTable = new GeneratedMessage.FieldAccessorTable(
                folderVerDescriptor,
                new String[]{"Metadata", "Version",});
        itemVerDescriptor = getDescriptor().getMessageTypes().get(5);
        // Three names, binding the metadata, parentId and version accessors.
        itemVerFieldAccessorTable = new GeneratedMessage.FieldAccessorTable(
                itemVerDescriptor,
                new String[]{"Metadata", "ParentId", "Version",});
        versionListDescriptor = getDescriptor().getMessageTypes().get(6);
        // "ItemVerList" is why VersionList has getItemVerListList and getItemVerListCount
        // alongside getItemVerCount.
        versionListFieldAccessorTable = new GeneratedMessage.FieldAccessorTable(
                versionListDescriptor,
                new String[]{"FolderVer", "ItemVerList",});
    }

    /**
     * Returns the file descriptor stored during static initialization; all seven per-message
     * descriptors were taken from it.
     */
    public static Descriptors.FileDescriptor
    getDescriptor() {
        return fileDescriptor;
    }
}
