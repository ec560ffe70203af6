/*
 * Defines five protobuf message types, each as an immutable message, a mutable Builder and a
 * read-only OrBuilder interface that both implement. Messages arrive from the wire through each
 * type's PARSER, whose parsing constructor reads tags into fields and keeps any unknown ones. A
 * Builder's buildPartial copies its fields and presence bits into a new message. Field presence
 * lives in bitField0_, and string fields hold either a String or a ByteString, converted on
 * demand. ItemList nests DataRecord and DataList nests DataItem. The closing static block builds
 * the descriptors used for reflection.
 */
package com.lorvalin.sync.data;

import com.google.protobuf.MessageOrBuilder;
import com.google.protobuf.Parser;
import com.google.protobuf.RepeatedFieldBuilder;
import com.google.protobuf.ExtensionRegistry;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessage;
import com.google.protobuf.UnknownFieldSet;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Message;

import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectStreamException;
import java.util.ArrayList;
import java.util.List;

public final class SyncDataList {
    private SyncDataList() {
    }

    /**
     * Set once by the descriptor assigner in the static block at the end of the class;
     * getDescriptor and the static block's lookups read it.
     */
    private static com.google.protobuf.Descriptors.FileDescriptor descriptor;
    /**
     * Message descriptors are taken by position from the file descriptor in the static block:
     * DataRecord 0, ItemList 1, DataItem 2, DataList 3, UserSyncInfo 4.
     */
    private static final com.google.protobuf.Descriptors.Descriptor dataRecordDescriptor;
    /**
     * Each accessor table pairs a descriptor with the camel-case field names used to locate
     * reflective getters and setters; ensureFieldAccessorsInitialized binds it to the message and
     * Builder classes the first time reflection is used.
     */
    private static GeneratedMessage.FieldAccessorTable dataRecordFieldAccessorTable;
    private static final com.google.protobuf.Descriptors.Descriptor itemListDescriptor;
    private static GeneratedMessage.FieldAccessorTable itemListFieldAccessorTable;
    private static final com.google.protobuf.Descriptors.Descriptor dataItemDescriptor;
    private static GeneratedMessage.FieldAccessorTable dataItemFieldAccessorTable;
    private static final com.google.protobuf.Descriptors.Descriptor dataListDescriptor;
    private static GeneratedMessage.FieldAccessorTable dataListFieldAccessorTable;
    private static final com.google.protobuf.Descriptors.Descriptor userSyncInfoDescriptor;
    private static GeneratedMessage.FieldAccessorTable userSyncInfoFieldAccessorTable;

    public static com.google.protobuf.Descriptors.FileDescriptor
    getDescriptor() {
        return descriptor;
    }

    public static void registerAllExtensions(
            ExtensionRegistry registry) {
    }

    /**
     * DataRecord carries three string fields: id (field 1), metadata (field 2) and data (field 3).
     * isInitialized requires id and metadata, so a record may be built without data.
     */
    public static final class DataRecord extends
            GeneratedMessage implements DataRecordOrBuilder{
        // Use DataRecord.newBuilder() to construct.
        private DataRecord(GeneratedMessage.Builder<?> builder) {
            // Takes over the builder's unknown fields, so fields that the builder merged in but
            // does not define survive into the message.
            super(builder);
            this.unknownFields = builder.getUnknownFields();
        }

        /**
         * Used only by the static block to make the default instance, which has no unknown fields
         * and gets its values from initFields.
         */
        private DataRecord(boolean noInit) {
            this.unknownFields = UnknownFieldSet.getDefaultInstance();
        }

        /**
         * Shared instance with every field at its default; Builder.mergeFrom recognises it by
         * reference and skips it.
         */
        private static final DataRecord defaultInstance;

        public static DataRecord getDefaultInstance() {
            return defaultInstance;
        }

        @Override
        public DataRecord getDefaultInstanceForType() {
            return defaultInstance;
        }

        /**
         * Final, so it is assigned exactly once: by the builder constructor, the noInit
         * constructor, or the finally block of the parsing constructor.
         */
        private final UnknownFieldSet unknownFields;

        @Override
        public final UnknownFieldSet getUnknownFields() {
            return this.unknownFields;
        }

        private DataRecord(
                com.google.protobuf.CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            // Defaults come first so that fields absent from the input read as empty strings
            // rather than null.
            initFields();
            UnknownFieldSet.Builder unknownFields =
                    UnknownFieldSet.newBuilder();
            try {
                boolean done = false;
                while (!done) {
                    // readTag returns 0 at the end of the input, which ends the loop through case
                    // 0.
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            done = true;
                            break;
                        default: {
                            // Tags this message does not define are kept in unknownFields so that
                            // writeTo emits them again. parseUnknownField returns false on an
                            // end-group tag, which also stops the loop.
                            if (!parseUnknownField(input, unknownFields,
                                         extensionRegistry, tag)) {
                                done = true;
                            }
                            break;
                        }
                        // A tag packs the field number and wire type as number << 3 | type. Here
                        // 10 is field 1 with type 2 (length-delimited), because 1 << 3 | 2 = 10.
                        // Likewise 18 is field 2 and 26 is field 3.
                        case 10: {
                            // Kept as raw bytes; decoding to a String waits until getId is called.
                            // The presence bit is set even for an empty value.
                            com.google.protobuf.ByteString bs = input.readBytes();
                            bitField0_ |= 0x00000001;
                            id = bs;
                            break;
                        }
                        case 18: {
                            com.google.protobuf.ByteString bs = input.readBytes();
                            bitField0_ |= 0x00000002;
                            metadata = bs;
                            break;
                        }
                        case 26: {
                            com.google.protobuf.ByteString bs = input.readBytes();
                            bitField0_ |= 0x00000004;
                            data = bs;
                            break;
                        }
                    }
                }
            } catch (InvalidProtocolBufferException e) {
                // Attaching the partly filled message lets a caller such as Builder.mergeFrom
                // recover the fields read before the error.
                throw e.setUnfinishedMessage(this);
            } catch (java.io.IOException e) {
                // Other I/O failures are rewrapped, so every parse failure reaches the caller as
                // InvalidProtocolBufferException carrying the partial message.
                throw new InvalidProtocolBufferException(
                        e.getMessage()).setUnfinishedMessage(this);
            } finally {
                // Runs on success and failure alike, so the final unknownFields field is always
                // assigned before the constructor ends.
                this.unknownFields = unknownFields.build();
                makeExtensionsImmutable();
            }
        }
        public static final com.google.protobuf.Descriptors.Descriptor
        getDescriptor() {
            return SyncDataList.dataRecordDescriptor;
        }

        @Override
        protected GeneratedMessage.FieldAccessorTable
        internalGetFieldAccessorTable() {
            // Binds the reflective accessors to DataRecord and its Builder the first time
            // reflection is used on this type; later calls reuse the binding.
            return SyncDataList.dataRecordFieldAccessorTable
                    .ensureFieldAccessorsInitialized(DataRecord.class, Builder.class);
        }

        /**
         * Entry point shared by every parseFrom overload below. parsePartialFrom builds the
         * message without checking required fields; the inherited parseFrom methods run that check
         * afterwards and throw if id or metadata is missing.
         */
        public static com.google.protobuf.Parser<DataRecord> PARSER =
                new com.google.protobuf.AbstractParser<DataRecord>() {
                    @Override
                    public DataRecord parsePartialFrom(
                            com.google.protobuf.CodedInputStream input,
                            ExtensionRegistryLite extensionRegistry)
                            throws InvalidProtocolBufferException {
                        return new DataRecord(input, extensionRegistry);
                    }
                };

        @Override
        public Parser<DataRecord> getParserForType() {
            return PARSER;
        }

        /**
         * Presence bits: 0x1 for id, 0x2 for metadata, 0x4 for data. Example: a record parsed from
         * id and data only holds 0x5, so hasMetadata is false and isInitialized fails.
         */
        private int bitField0_;
        public static final int ID_FIELD_NUMBER = 1;
        /**
         * Holds either a String or a ByteString; getId and getIdBytes convert between the two and
         * cache the result here.
         */
        private Object id;
        @Override
        public boolean hasId() {
            return ((bitField0_ & 0x00000001) == 0x00000001);
        }
        @Override
        public String getId() {
            // Bytes that are valid UTF-8 are decoded once and the String replaces the ByteString,
            // so later calls return it directly. Invalid bytes are decoded again on every call and
            // the original bytes are kept, so writeTo sends them unchanged.
            Object ref = id;
            if (ref instanceof String) {
                return (String) ref;
            } else {
                com.google.protobuf.ByteString bs =
                        (com.google.protobuf.ByteString) ref;
                String s = bs.toStringUtf8();
                if (bs.isValidUtf8()) {
                    id = s;
                }
                return s;
            }
        }
        @Override
        public com.google.protobuf.ByteString
        getIdBytes() {
            // The reverse conversion: a String is encoded to UTF-8 once and the ByteString cached,
            // so writeTo and getSerializedSize reuse the same bytes.
            Object ref = id;
            if (ref instanceof String) {
                com.google.protobuf.ByteString b =
                        com.google.protobuf.ByteString.copyFromUtf8((String) ref);
                id = b;
                return b;
            } else {
                return (com.google.protobuf.ByteString) ref;
            }
        }

        public static final int METADATA_FIELD_NUMBER = 2;
        private Object metadata;
        @Override
        public boolean hasMetadata() {
            return ((bitField0_ & 0x00000002) == 0x00000002);
        }
        @Override
        public String getMetadata() {
            // The first read of a parsed metadata value costs one UTF-8 decode; once cached as a
            // String, later reads return it without work.
            Object ref = metadata;
            if (ref instanceof String) {
                return (String) ref;
            } else {
                com.google.protobuf.ByteString bs =
                        (com.google.protobuf.ByteString) ref;
                String s = bs.toStringUtf8();
                if (bs.isValidUtf8()) {
                    metadata = s;
                }
                return s;
            }
        }
        @Override
        public com.google.protobuf.ByteString
        getMetadataBytes() {
            // Returns the cached bytes when the field still holds what was parsed, so serialising
            // a parsed message does not re-encode metadata.
            Object ref = metadata;
            if (ref instanceof String) {
                com.google.protobuf.ByteString b =
                        com.google.protobuf.ByteString.copyFromUtf8((String) ref);
                metadata = b;
                return b;
            } else {
                return (com.google.protobuf.ByteString) ref;
            }
        }

        public static final int DATA_FIELD_NUMBER = 3;
        /**
         * data is the one field here that isInitialized does not require; when hasData is false,
         * getData returns the empty string set by initFields.
         */
        private Object data;
        @Override
        public boolean hasData() {
            return ((bitField0_ & 0x00000004) == 0x00000004);
        }
        @Override
        public String getData() {
            Object ref = data;
            if (ref instanceof String) {
                return (String) ref;
            } else {
                com.google.protobuf.ByteString bs =
                        (com.google.protobuf.ByteString) ref;
                String s = bs.toStringUtf8();
                if (bs.isValidUtf8()) {
                    data = s;
                }
                return s;
            }
        }
        @Override
        public com.google.protobuf.ByteString
        getDataBytes() {
            Object ref = data;
            if (ref instanceof String) {
                com.google.protobuf.ByteString b =
                        com.google.protobuf.ByteString.copyFromUtf8((String) ref);
                data = b;
                return b;
            } else {
                return (com.google.protobuf.ByteString) ref;
            }
        }

        /**
         * Sets the values that unset fields report; the parsing constructor and the default
         * instance both start from it.
         */
        private void initFields() {
            id = "";
            metadata = "";
            data = "";
        }
        /**
         * Tri-state cache: -1 not yet checked, 0 a required field is missing, 1 complete. The
         * answer can be cached because the message's fields do not change after construction.
         */
        private byte memoizedIsInitialized = -1;
        @Override
        public final boolean isInitialized() {
            byte isInitialized = memoizedIsInitialized;
            if (isInitialized == 1) return true;
            if (isInitialized == 0) return false;

            // Example: a record with only id set (bitField0_ 0x1) passes this check, fails at
            // metadata and caches 0.
            if (!hasId()) {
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

        @Override
        public void writeTo(com.google.protobuf.CodedOutputStream output)
                throws java.io.IOException {
            // Primes memoizedSerializedSize before any bytes are written; an enclosing message
            // uses that size as this record's length prefix.
            getSerializedSize();
            // Only fields whose presence bit is set are written, so an explicitly set empty string
            // is emitted while a field never set is left out.
            if (((bitField0_ & 0x00000001) == 0x00000001)) {
                output.writeBytes(1, getIdBytes());
            }
            if (((bitField0_ & 0x00000002) == 0x00000002)) {
                output.writeBytes(2, getMetadataBytes());
            }
            if (((bitField0_ & 0x00000004) == 0x00000004)) {
                output.writeBytes(3, getDataBytes());
            }
            // Unknown fields kept from parsing are written after the known ones, so a parse and
            // re-write round trip preserves them.
            this.getUnknownFields().writeTo(output);
        }

        /**
         * -1 means not computed yet. computeBytesSize counts tag, length prefix and payload.
         * Example: id "ab" costs 1 tag byte + 1 length byte + 2 payload bytes = 4.
         */
        private int memoizedSerializedSize = -1;
        @Override
        public int getSerializedSize() {
            int size = memoizedSerializedSize;
            if (size != -1) return size;

            size = 0;
            if (((bitField0_ & 0x00000001) == 0x00000001)) {
                size += com.google.protobuf.CodedOutputStream
                        .computeBytesSize(1, getIdBytes());
            }
            if (((bitField0_ & 0x00000002) == 0x00000002)) {
                size += com.google.protobuf.CodedOutputStream
                        .computeBytesSize(2, getMetadataBytes());
            }
            if (((bitField0_ & 0x00000004) == 0x00000004)) {
                size += com.google.protobuf.CodedOutputStream
                        .computeBytesSize(3, getDataBytes());
            }
            size += this.getUnknownFields().getSerializedSize();
            memoizedSerializedSize = size;
            return size;
        }

        private static final long serialVersionUID = 0L;
        /**
         * Hands Java serialization over to GeneratedMessage, which writes the message as its
         * protobuf bytes instead of its object fields.
         */
        @Override
        protected Object writeReplace() throws ObjectStreamException {
            return super.writeReplace();
        }

        /**
         * Every parseFrom overload delegates to PARSER, so each one throws when the parsed bytes
         * lack id or metadata.
         */
        public static DataRecord parseFrom(
                com.google.protobuf.ByteString data)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }
        public static DataRecord parseFrom(
                com.google.protobuf.ByteString data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }
        public static DataRecord parseFrom(byte[] data)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }
        public static DataRecord parseFrom(
                byte[] data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }
        public static DataRecord parseFrom(InputStream input)
                throws IOException {
            return PARSER.parseFrom(input);
        }
        public static DataRecord parseFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return PARSER.parseFrom(input, extensionRegistry);
        }
        /**
         * Reads a varint length prefix before the record, so several records can be read one after
         * another from one stream; returns null when the stream is already at its end.
         */
        public static DataRecord parseDelimitedFrom(InputStream input)
                throws IOException {
            return PARSER.parseDelimitedFrom(input);
        }
        public static DataRecord parseDelimitedFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return PARSER.parseDelimitedFrom(input, extensionRegistry);
        }
        public static DataRecord parseFrom(
                com.google.protobuf.CodedInputStream input)
                throws IOException {
            return PARSER.parseFrom(input);
        }
        public static DataRecord parseFrom(
                com.google.protobuf.CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return PARSER.parseFrom(input, extensionRegistry);
        }

        /**
         * A new builder starts empty; newBuilder(prototype) and toBuilder copy only the fields
         * present in the source.
         */
        public static Builder newBuilder() { return Builder.create(); }
        @Override
        public Builder newBuilderForType() { return newBuilder(); }
        public static Builder newBuilder(DataRecord prototype) {
            return newBuilder().mergeFrom(prototype);
        }
        @Override
        public Builder toBuilder() { return newBuilder(this); }

        /**
         * Used when a DataRecord is edited as a child of another builder; changes then reach the
         * parent through onChanged.
         */
        @Override
        protected Builder newBuilderForType(GeneratedMessage.BuilderParent parent) {
            return new Builder(parent);
        }

        /**
         * Keeps its own copy of every field and its own bitField0_. buildPartial copies these into
         * a new message, so the builder can keep changing after build without affecting messages
         * already built.
         */
        public static final class Builder extends
                GeneratedMessage.Builder<Builder>
                implements DataRecordOrBuilder {
            public static final com.google.protobuf.Descriptors.Descriptor
            getDescriptor() {
                return SyncDataList.dataRecordDescriptor;
            }

            @Override
            protected GeneratedMessage.FieldAccessorTable
            internalGetFieldAccessorTable() {
                return SyncDataList.dataRecordFieldAccessorTable
                        .ensureFieldAccessorsInitialized(DataRecord.class, Builder.class);
            }

            // Construct using SyncDataList.DataRecord.newBuilder()
            private Builder() {
                maybeForceBuilderInitialization();
            }

            private Builder(
                    GeneratedMessage.BuilderParent parent) {
                super(parent);
                maybeForceBuilderInitialization();
            }
            /**
             * DataRecord has no message fields, so this check has nothing to initialise.
             */
            private void maybeForceBuilderInitialization() {
                if (GeneratedMessage.alwaysUseFieldBuilders) {
                }
            }
            private static Builder create() {
                return new Builder();
            }

            @Override
            public Builder clear() {
                // Resets each value together with its presence bit, so the builder matches a
                // freshly created one.
                super.clear();
                id = "";
                bitField0_ = (bitField0_ & ~0x00000001);
                metadata = "";
                bitField0_ = (bitField0_ & ~0x00000002);
                data = "";
                bitField0_ = (bitField0_ & ~0x00000004);
                return this;
            }

            @Override
            public Builder clone() {
                // Goes through buildPartial rather than build, so cloning works even while
                // required fields are still missing.
                return create().mergeFrom(buildPartial());
            }

            @Override
            public com.google.protobuf.Descriptors.Descriptor
            getDescriptorForType() {
                return SyncDataList.dataRecordDescriptor;
            }

            @Override
            public DataRecord getDefaultInstanceForType() {
                return DataRecord.getDefaultInstance();
            }

            @Override
            public DataRecord build() {
                // build enforces the required fields and buildPartial does not. Example: a builder
                // on which only setId was called throws here, because metadata is unset.
                DataRecord result = buildPartial();
                if (!result.isInitialized()) {
                    throw com.google.protobuf.AbstractMessage.Builder.newUninitializedMessageException(result);
                }
                return result;
            }

            @Override
            public DataRecord buildPartial() {
                DataRecord result = new DataRecord(this);
                // Copies the presence bits one at a time into to_bitField0_, so only bits 0x1, 0x2
                // and 0x4 can reach the result.
                int from_bitField0_ = bitField0_;
                int to_bitField0_ = 0;
                if (((from_bitField0_ & 0x00000001) == 0x00000001)) {
                    to_bitField0_ |= 0x00000001;
                }
                // Values are copied whether or not their bit is set; unset ones hold defaults and
                // stay hidden behind has methods returning false.
                result.id = id;
                if (((from_bitField0_ & 0x00000002) == 0x00000002)) {
                    to_bitField0_ |= 0x00000002;
                }
                result.metadata = metadata;
                if (((from_bitField0_ & 0x00000004) == 0x00000004)) {
                    to_bitField0_ |= 0x00000004;
                }
                result.data = data;
                result.bitField0_ = to_bitField0_;
                onBuilt();
                return result;
            }

            @Override
            public Builder mergeFrom(Message other) {
                if (other instanceof DataRecord) {
                    return mergeFrom((DataRecord)other);
                } else {
                    super.mergeFrom(other);
                    return this;
                }
            }

            public Builder mergeFrom(DataRecord other) {
                // The default instance has nothing to merge, so it is skipped by a reference
                // comparison.
                if (other == DataRecord.getDefaultInstance()) return this;
                // Only present fields overwrite. Example: merging a record that holds only data
                // keeps this builder's id and metadata and replaces its data.
                if (other.hasId()) {
                    bitField0_ |= 0x00000001;
                    // Copies the raw field, String or ByteString, without converting it.
                    id = other.id;
                    onChanged();

                }
                if (other.hasMetadata()) {
                    bitField0_ |= 0x00000002;
                    metadata = other.metadata;
                    onChanged();

                }
                if (other.hasData()) {
                    bitField0_ |= 0x00000004;
                    data = other.data;
                    onChanged();

                }
                this.mergeUnknownFields(other.getUnknownFields());
                return this;
            }

            @Override
            public final boolean isInitialized() {
                // Same rule as DataRecord.isInitialized but computed afresh on every call, since
                // builder fields can still change.
                if (!hasId()) {

                    return false;
                }
                if (!hasMetadata()) {

                    return false;
                }
                return true;
            }

            @Override
            public Builder mergeFrom(
                    com.google.protobuf.CodedInputStream input,
                    ExtensionRegistryLite extensionRegistry)
                    throws IOException {
                DataRecord parsedMessage = null;
                try {
                    // Merges the input into this builder by parsing a complete message first and
                    // then merging it field by field.
                    parsedMessage = PARSER.parsePartialFrom(input, extensionRegistry);
                } catch (InvalidProtocolBufferException e) {
                    // On a parse error the fields read so far are still merged by the finally
                    // block before the exception reaches the caller.
                    parsedMessage = (DataRecord) e.getUnfinishedMessage();
                    throw e;
                } finally {
                    if (parsedMessage != null) {
                        mergeFrom(parsedMessage);
                    }
                }
                return this;
            }
            /**
             * Builder presence bits use the message's layout: 0x1 for id, 0x2 for metadata, 0x4
             * for data.
             */
            private int bitField0_;

            /**
             * Starts as the empty string, so getId returns "" rather than null before setId is
             * called.
             */
            private Object id = "";
            @Override
            public boolean hasId() {
                return ((bitField0_ & 0x00000001) == 0x00000001);
            }
            @Override
            public String getId() {
                Object ref = id;
                if (!(ref instanceof String)) {
                    com.google.protobuf.ByteString bs =
                            (com.google.protobuf.ByteString) ref;
                    String s = bs.toStringUtf8();
                    if (bs.isValidUtf8()) {
                        id = s;
                    }
                    return s;
                } else {
                    return (String) ref;
                }
            }
            @Override
            public com.google.protobuf.ByteString
            getIdBytes() {
                Object ref = id;
                if (ref instanceof String) {
                    com.google.protobuf.ByteString b =
                            com.google.protobuf.ByteString.copyFromUtf8((String) ref);
                    id = b;
                    return b;
                } else {
                    return (com.google.protobuf.ByteString) ref;
                }
            }
            public Builder setId(
                    String value) {
                // Null is refused; an empty string is accepted and still sets the presence bit, so
                // hasId turns true.
                if (value == null) {
                    throw new NullPointerException();
                }
                bitField0_ |= 0x00000001;
                id = value;
                onChanged();
                return this;
            }
            public Builder setIdBytes(
                    com.google.protobuf.ByteString value) {
                // The bytes are stored as given with no UTF-8 check; getId validates them lazily.
                if (value == null) {
                    throw new NullPointerException();
                }
                bitField0_ |= 0x00000001;
                id = value;
                onChanged();
                return this;
            }
            /**
             * Clears the bit and restores the default empty value; onChanged lets a parent
             * builder, if there is one, know it must rebuild.
             */
            public Builder clearId() {
                bitField0_ = (bitField0_ & ~0x00000001);
                id = getDefaultInstance().getId();
                onChanged();
                return this;
            }

            private Object metadata = "";
            @Override
            public boolean hasMetadata() {
                return ((bitField0_ & 0x00000002) == 0x00000002);
            }
            @Override
            public String getMetadata() {
                Object ref = metadata;
                if (!(ref instanceof String)) {
                    com.google.protobuf.ByteString bs =
                            (com.google.protobuf.ByteString) ref;
                    String s = bs.toStringUtf8();
                    if (bs.isValidUtf8()) {
                        metadata = s;
                    }
                    return s;
                } else {
                    return (String) ref;
                }
            }
            @Override
            public com.google.protobuf.ByteString
            getMetadataBytes() {
                Object ref = metadata;
                if (ref instanceof String) {
                    com.google.protobuf.ByteString b =
                            com.google.protobuf.ByteString.copyFromUtf8((String) ref);
                    metadata = b;
                    return b;
                } else {
                    return (com.google.protobuf.ByteString) ref;
                }
            }
            /**
             * Setting metadata fulfils the second required field; together with setId this is
             * enough for build to succeed.
             */
            public Builder setMetadata(
                    String value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                bitField0_ |= 0x00000002;
                metadata = value;
                onChanged();
                return this;
            }
            /**
             * Stores the bytes unvalidated, as setIdBytes does; they are checked only when
             * getMetadata decodes them.
             */
            public Builder setMetadataBytes(
                    com.google.protobuf.ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                bitField0_ |= 0x00000002;
                metadata = value;
                onChanged();
                return this;
            }
            /**
             * Unsetting metadata makes build throw until it is set again.
             */
            public Builder clearMetadata() {
                bitField0_ = (bitField0_ & ~0x00000002);
                metadata = getDefaultInstance().getMetadata();
                onChanged();
                return this;
            }

            private Object data = "";
            @Override
            public boolean hasData() {
                return ((bitField0_ & 0x00000004) == 0x00000004);
            }
            @Override
            public String getData() {
                Object ref = data;
                if (!(ref instanceof String)) {
                    com.google.protobuf.ByteString bs =
                            (com.google.protobuf.ByteString) ref;
                    String s = bs.toStringUtf8();
                    if (bs.isValidUtf8()) {
                        data = s;
                    }
                    return s;
                } else {
                    return (String) ref;
                }
            }
            @Override
            public com.google.protobuf.ByteString
            getDataBytes() {
                Object ref = data;
                if (ref instanceof String) {
                    com.google.protobuf.ByteString b =
                            com.google.protobuf.ByteString.copyFromUtf8((String) ref);
                    data = b;
                    return b;
                } else {
                    return (com.google.protobuf.ByteString) ref;
                }
            }
            /**
             * data is not required, so build succeeds whether or not this is called.
             */
            public Builder setData(
                    String value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                bitField0_ |= 0x00000004;
                data = value;
                onChanged();
                return this;
            }
            public Builder setDataBytes(
                    com.google.protobuf.ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                bitField0_ |= 0x00000004;
                data = value;
                onChanged();
                return this;
            }
            /**
             * Restores the empty default and clears bit 0x4, so the next build omits field 3 from
             * the output.
             */
            public Builder clearData() {
                bitField0_ = (bitField0_ & ~0x00000004);
                data = getDefaultInstance().getData();
                onChanged();
                return this;
            }
        }

        static {
            // Created in the class's static initializer, so getDefaultInstance is ready before any
            // parse or builder call can use it.
            defaultInstance = new DataRecord(true);
            defaultInstance.initFields();
        }
    }

    /**
     * Read-only view shared by DataRecord and its Builder, so code that only reads fields can
     * accept either one.
     */
    public interface DataRecordOrBuilder extends
            MessageOrBuilder {

        boolean hasId();
        String getId();
        com.google.protobuf.ByteString
        getIdBytes();

        boolean hasMetadata();
        String getMetadata();
        com.google.protobuf.ByteString
        getMetadataBytes();

        boolean hasData();
        String getData();
        com.google.protobuf.ByteString
        getDataBytes();
    }

    /**
     * ItemList wraps one repeated field, a list of DataRecord messages as field 1, and is complete
     * only when every record in the list has id and metadata.
     */
    public static final class ItemList extends
            GeneratedMessage
            implements ItemListOrBuilder {
        // Use ItemList.newBuilder() to construct.
        private ItemList(GeneratedMessage.Builder<?> builder) {
            super(builder);
            this.unknownFields = builder.getUnknownFields();
        }

        private ItemList(boolean noInit) {
            this.unknownFields = UnknownFieldSet.getDefaultInstance();
        }

        private static final ItemList defaultInstance;

        public static ItemList getDefaultInstance() {
            return defaultInstance;
        }

        @Override
        public ItemList getDefaultInstanceForType() {
            return defaultInstance;
        }

        private final UnknownFieldSet unknownFields;

        @Override
        public final UnknownFieldSet getUnknownFields() {
            return this.unknownFields;
        }

        private ItemList(
                com.google.protobuf.CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            initFields();
            // Local bit 0x1 records whether list has been replaced by a fresh ArrayList during
            // this parse: the first record creates it and later ones are appended.
            int mutable_bitField0_ = 0;
            UnknownFieldSet.Builder unknownFields =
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
                            if (!parseUnknownField(input, unknownFields,
                                         extensionRegistry, tag)) {
                                done = true;
                            }
                            break;
                        }
                        // Tag 10 is field 1, length-delimited; each occurrence is one embedded
                        // DataRecord, read with DataRecord.PARSER.
                        case 10: {
                            if (!((mutable_bitField0_ & 0x00000001) == 0x00000001)) {
                                list = new ArrayList<DataRecord>();
                                mutable_bitField0_ |= 0x00000001;
                            }
                            // readMessage does not reject a record that lacks required fields;
                            // ItemList.isInitialized checks every record afterwards.
                            list.add(input.readMessage(DataRecord.PARSER, extensionRegistry));
                            break;
                        }
                    }
                }
            } catch (InvalidProtocolBufferException e) {
                throw e.setUnfinishedMessage(this);
            } catch (java.io.IOException e) {
                throw new InvalidProtocolBufferException(
                        e.getMessage()).setUnfinishedMessage(this);
            } finally {
                // The list is wrapped as unmodifiable once parsing ends, even after an error. With
                // no records it remains the shared empty list from initFields.
                if (((mutable_bitField0_ & 0x00000001) == 0x00000001)) {
                    list = java.util.Collections.unmodifiableList(list);
                }
                this.unknownFields = unknownFields.build();
                makeExtensionsImmutable();
            }
        }
        public static final com.google.protobuf.Descriptors.Descriptor
        getDescriptor() {
            return SyncDataList.itemListDescriptor;
        }

        @Override
        protected GeneratedMessage.FieldAccessorTable
        internalGetFieldAccessorTable() {
            return SyncDataList.itemListFieldAccessorTable
                    .ensureFieldAccessorsInitialized(ItemList.class, Builder.class);
        }

        public static com.google.protobuf.Parser<ItemList> PARSER =
                new com.google.protobuf.AbstractParser<ItemList>() {
                    @Override
                    public ItemList parsePartialFrom(
                            com.google.protobuf.CodedInputStream input,
                            ExtensionRegistryLite extensionRegistry)
                            throws InvalidProtocolBufferException {
                        return new ItemList(input, extensionRegistry);
                    }
                };

        @Override
        public Parser<ItemList> getParserForType() {
            return PARSER;
        }

        public static final int LIST_FIELD_NUMBER = 1;
        /**
         * Not null once the message is constructed: it is the empty list from initFields, a list
         * handed over by a builder, or the parsed list.
         */
        private List<DataRecord> list;
        @Override
        public List<DataRecord> getListList() {
            return list;
        }
        @Override
        public List<? extends DataRecordOrBuilder>
        getListOrBuilderList() {
            return list;
        }
        @Override
        public int getListCount() {
            // getListCount and getList index the same list; an index outside 0 to count - 1 throws
            // IndexOutOfBoundsException from List.get.
            return list.size();
        }
        @Override
        public DataRecord getList(int index) {
            return list.get(index);
        }
        @Override
        public DataRecordOrBuilder getListOrBuilder(
                int index) {
            return list.get(index);
        }

        private void initFields() {
            list = java.util.Collections.emptyList();
        }
        private byte memoizedIsInitialized = -1;
        @Override
        public final boolean isInitialized() {
            byte isInitialized = memoizedIsInitialized;
            if (isInitialized == 1) return true;
            if (isInitialized == 0) return false;

            // Example: with three records where the second lacks metadata, the loop stops at i = 1
            // and caches 0.
            for (int i = 0; i < getListCount(); i++) {
                if (!getList(i).isInitialized()) {
                    memoizedIsInitialized = 0;
                    return false;
                }
            }
            memoizedIsInitialized = 1;
            return true;
        }

        @Override
        public void writeTo(com.google.protobuf.CodedOutputStream output)
                throws java.io.IOException {
            getSerializedSize();
            // Each record is written as field 1 with its own length prefix, in list order.
            for (int i = 0; i < list.size(); i++) {
                output.writeMessage(1, list.get(i));
            }
            this.getUnknownFields().writeTo(output);
        }

        private int memoizedSerializedSize = -1;
        @Override
        public int getSerializedSize() {
            int size = memoizedSerializedSize;
            if (size != -1) return size;

            size = 0;
            for (int i = 0; i < list.size(); i++) {
                // computeMessageSize adds the tag and length prefix to each record's own size,
                // which the record memoizes.
                size += com.google.protobuf.CodedOutputStream
                        .computeMessageSize(1, list.get(i));
            }
            size += this.getUnknownFields().getSerializedSize();
            memoizedSerializedSize = size;
            return size;
        }

        private static final long serialVersionUID = 0L;
        @Override
        protected Object writeReplace() throws ObjectStreamException {
            return super.writeReplace();
        }

        public static ItemList parseFrom(
                com.google.protobuf.ByteString data)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }
        public static ItemList parseFrom(
                com.google.protobuf.ByteString data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }
        public static ItemList parseFrom(byte[] data)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }
        public static ItemList parseFrom(
                byte[] data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }
        public static ItemList parseFrom(InputStream input)
                throws IOException {
            return PARSER.parseFrom(input);
        }
        public static ItemList parseFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return PARSER.parseFrom(input, extensionRegistry);
        }
        public static ItemList parseDelimitedFrom(InputStream input)
                throws IOException {
            return PARSER.parseDelimitedFrom(input);
        }
        public static ItemList parseDelimitedFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return PARSER.parseDelimitedFrom(input, extensionRegistry);
        }
        public static ItemList parseFrom(
                com.google.protobuf.CodedInputStream input)
                throws IOException {
            return PARSER.parseFrom(input);
        }
        public static ItemList parseFrom(
                com.google.protobuf.CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return PARSER.parseFrom(input, extensionRegistry);
        }

        public static Builder newBuilder() { return Builder.create(); }
        @Override
        public Builder newBuilderForType() { return newBuilder(); }
        public static Builder newBuilder(ItemList prototype) {
            return newBuilder().mergeFrom(prototype);
        }
        @Override
        public Builder toBuilder() { return newBuilder(this); }

        @Override
        protected Builder newBuilderForType(GeneratedMessage.BuilderParent parent) {
            return new Builder(parent);
        }

        public static final class Builder extends
                GeneratedMessage.Builder<Builder>
                implements ItemListOrBuilder {
            public static final com.google.protobuf.Descriptors.Descriptor
            getDescriptor() {
                return SyncDataList.itemListDescriptor;
            }

            @Override
            protected GeneratedMessage.FieldAccessorTable
            internalGetFieldAccessorTable() {
                return SyncDataList.itemListFieldAccessorTable
                        .ensureFieldAccessorsInitialized(ItemList.class, Builder.class);
            }

            // Construct using SyncDataList.ItemList.newBuilder()
            private Builder() {
                maybeForceBuilderInitialization();
            }

            private Builder(
                    GeneratedMessage.BuilderParent parent) {
                super(parent);
                maybeForceBuilderInitialization();
            }
            private void maybeForceBuilderInitialization() {
                if (GeneratedMessage.alwaysUseFieldBuilders) {
                    // When field builders are forced, the list is moved into a
                    // RepeatedFieldBuilder as soon as the builder is constructed.
                    getListFieldBuilder();
                }
            }
            private static Builder create() {
                return new Builder();
            }

            @Override
            public Builder clear() {
                super.clear();
                // Before a field builder exists the list is reset directly; after one exists, list
                // is null and the field builder is cleared instead.
                if (listBuilder == null) {
                    list = java.util.Collections.emptyList();
                    bitField0_ = (bitField0_ & ~0x00000001);
                } else {
                    listBuilder.clear();
                }
                return this;
            }

            @Override
            public Builder clone() {
                return create().mergeFrom(buildPartial());
            }

            @Override
            public com.google.protobuf.Descriptors.Descriptor
            getDescriptorForType() {
                return SyncDataList.itemListDescriptor;
            }

            @Override
            public ItemList getDefaultInstanceForType() {
                return ItemList.getDefaultInstance();
            }

            @Override
            public ItemList build() {
                ItemList result = buildPartial();
                if (!result.isInitialized()) {
                    throw com.google.protobuf.AbstractMessage.Builder.newUninitializedMessageException(result);
                }
                return result;
            }

            @Override
            public ItemList buildPartial() {
                ItemList result = new ItemList(this);
                int from_bitField0_ = bitField0_;
                // Bit 0x1 marks a list that this builder owns and may change. buildPartial wraps
                // it as unmodifiable and clears the bit, so the next edit copies it instead of
                // altering the built message. Example: addList, build, then addList again leaves
                // the first message with one record.
                if (listBuilder == null) {
                    if (((from_bitField0_ & 0x00000001) == 0x00000001)) {
                        list = java.util.Collections.unmodifiableList(list);
                        bitField0_ = (bitField0_ & ~0x00000001);
                    }
                    result.list = list;
                } else {
                    // listBuilder.build() collects the records, building any nested builders that
                    // are still open.
                    result.list = listBuilder.build();
                }
                onBuilt();
                return result;
            }

            @Override
            public Builder mergeFrom(Message other) {
                if (other instanceof ItemList) {
                    return mergeFrom((ItemList)other);
                } else {
                    super.mergeFrom(other);
                    return this;
                }
            }

            public Builder mergeFrom(ItemList other) {
                if (other == ItemList.getDefaultInstance()) return this;
                if (listBuilder == null) {
                    // An empty source list changes nothing and triggers no onChanged.
                    if (!other.list.isEmpty()) {
                        if (list.isEmpty()) {
                            // When this builder has no records yet it shares other's list and
                            // clears the ownership bit, so any later edit copies the list first.
                            list = other.list;
                            bitField0_ = (bitField0_ & ~0x00000001);
                        } else {
                            // Otherwise this builder's list is made mutable and other's records
                            // are appended after its own. Example: two records here plus three in
                            // other give five, in that order.
                            ensureListIsMutable();
                            list.addAll(other.list);
                        }
                        onChanged();
                    }
                } else {
                    if (!other.list.isEmpty()) {
                        // An empty field builder is disposed of and replaced by other's list; it
                        // is recreated only when field builders are forced.
                        if (listBuilder.isEmpty()) {
                            listBuilder.dispose();
                            listBuilder = null;
                            list = other.list;
                            bitField0_ = (bitField0_ & ~0x00000001);
                            listBuilder =
                                    GeneratedMessage.alwaysUseFieldBuilders ?
                                            getListFieldBuilder() : null;
                        } else {
                            // With records already present in the field builder, other's records
                            // are appended after them.
                            listBuilder.addAllMessages(other.list);
                        }
                    }
                }
                this.mergeUnknownFields(other.getUnknownFields());
                return this;
            }

            @Override
            public final boolean isInitialized() {
                // Builder counterpart of ItemList.isInitialized, recomputed on every call; it
                // reads through getList, so it works in either storage mode.
                for (int i = 0; i < getListCount(); i++) {
                    if (!getList(i).isInitialized()) {

                        return false;
                    }
                }
                return true;
            }

            @Override
            public Builder mergeFrom(
                    com.google.protobuf.CodedInputStream input,
                    ExtensionRegistryLite extensionRegistry)
                    throws IOException {
                ItemList parsedMessage = null;
                try {
                    parsedMessage = PARSER.parsePartialFrom(input, extensionRegistry);
                } catch (InvalidProtocolBufferException e) {
                    parsedMessage = (ItemList) e.getUnfinishedMessage();
                    throw e;
                } finally {
                    if (parsedMessage != null) {
                        mergeFrom(parsedMessage);
                    }
                }
                return this;
            }
            private int bitField0_;

            /**
             * Starts as the shared immutable empty list; ensureListIsMutable copies it before the
             * first change.
             */
            private List<DataRecord> list =
                    java.util.Collections.emptyList();
            /**
             * A set bit 0x1 means list is a private ArrayList. An unset bit means it may be shared
             * with a built message or be the empty list, so it is copied before any change.
             */
            private void ensureListIsMutable() {
                if (!((bitField0_ & 0x00000001) == 0x00000001)) {
                    list = new ArrayList<DataRecord>(list);
                    bitField0_ |= 0x00000001;
                }
            }

            /**
             * Null until a nested builder is requested. Once created it holds the records and list
             * is null, so every accessor checks listBuilder first.
             */
            private RepeatedFieldBuilder<
                    DataRecord, DataRecord.Builder, DataRecordOrBuilder> listBuilder;

            @Override
            public List<DataRecord> getListList() {
                if (listBuilder == null) {
                    // Wrapped read-only, so changes have to go through addList, setList or
                    // removeList, which copy when needed and call onChanged.
                    return java.util.Collections.unmodifiableList(list);
                } else {
                    return listBuilder.getMessageList();
                }
            }
            @Override
            public int getListCount() {
                if (listBuilder == null) {
                    return list.size();
                } else {
                    return listBuilder.getCount();
                }
            }
            @Override
            public DataRecord getList(int index) {
                if (listBuilder == null) {
                    return list.get(index);
                } else {
                    return listBuilder.getMessage(index);
                }
            }
            public Builder setList(
                    int index, DataRecord value) {
                if (listBuilder == null) {
                    // Null is refused on the plain-list path before the list is copied or changed.
                    if (value == null) {
                        throw new NullPointerException();
                    }
                    ensureListIsMutable();
                    list.set(index, value);
                    onChanged();
                } else {
                    listBuilder.setMessage(index, value);
                }
                return this;
            }
            public Builder setList(
                    int index, DataRecord.Builder builderForValue) {
                if (listBuilder == null) {
                    ensureListIsMutable();
                    // The nested builder goes through build, so a record lacking id or metadata
                    // throws here and is not stored.
                    list.set(index, builderForValue.build());
                    onChanged();
                } else {
                    listBuilder.setMessage(index, builderForValue.build());
                }
                return this;
            }
            public Builder addList(DataRecord value) {
                if (listBuilder == null) {
                    if (value == null) {
                        throw new NullPointerException();
                    }
                    ensureListIsMutable();
                    // Appends at the end; the list is copied first if it was shared.
                    list.add(value);
                    onChanged();
                } else {
                    listBuilder.addMessage(value);
                }
                return this;
            }
            public Builder addList(
                    int index, DataRecord value) {
                if (listBuilder == null) {
                    if (value == null) {
                        throw new NullPointerException();
                    }
                    ensureListIsMutable();
                    // Inserts at index, shifting later records up; an index above the current size
                    // throws from List.add.
                    list.add(index, value);
                    onChanged();
                } else {
                    listBuilder.addMessage(index, value);
                }
                return this;
            }
            public Builder addList(
                    DataRecord.Builder builderForValue) {
                if (listBuilder == null) {
                    ensureListIsMutable();
                    list.add(builderForValue.build());
                    onChanged();
                } else {
                    listBuilder.addMessage(builderForValue.build());
                }
                return this;
            }
            public Builder addList(
                    int index, DataRecord.Builder builderForValue) {
                if (listBuilder == null) {
                    ensureListIsMutable();
                    list.add(index, builderForValue.build());
                    onChanged();
                } else {
                    listBuilder.addMessage(index, builderForValue.build());
                }
                return this;
            }
            public Builder addAllList(
                    Iterable<? extends DataRecord> values) {
                if (listBuilder == null) {
                    ensureListIsMutable();
                    // Appends the values in iteration order after making list mutable.
                    com.google.protobuf.AbstractMessageLite.Builder.addAll(
                            values, list);
                    onChanged();
                } else {
                    listBuilder.addAllMessages(values);
                }
                return this;
            }
            public Builder clearList() {
                if (listBuilder == null) {
                    // Goes back to the shared empty list rather than clearing in place, since the
                    // old list may belong to a built message.
                    list = java.util.Collections.emptyList();
                    bitField0_ = (bitField0_ & ~0x00000001);
                    onChanged();
                } else {
                    listBuilder.clear();
                }
                return this;
            }
            public Builder removeList(int index) {
                if (listBuilder == null) {
                    ensureListIsMutable();
                    // The copy made before removal leaves any message sharing the old list
                    // unchanged.
                    list.remove(index);
                    onChanged();
                } else {
                    listBuilder.remove(index);
                }
                return this;
            }
            /**
             * Switches this builder into field-builder mode for good; from then on list is null
             * and listBuilder holds the records.
             */
            public DataRecord.Builder getListBuilder(
                    int index) {
                return getListFieldBuilder().getBuilder(index);
            }
            @Override
            public DataRecordOrBuilder getListOrBuilder(
                    int index) {
                if (listBuilder == null) {
                    return list.get(index);
                } else {
                    return listBuilder.getMessageOrBuilder(index);
                }
            }
            @Override
            public List<? extends DataRecordOrBuilder>
            getListOrBuilderList() {
                if (listBuilder != null) {
                    return listBuilder.getMessageOrBuilderList();
                } else {
                    return java.util.Collections.unmodifiableList(list);
                }
            }
            /**
             * Appends an empty DataRecord builder and returns it. Edits to it show in this
             * builder, and build fails unless its id and metadata are set by then.
             */
            public DataRecord.Builder addListBuilder() {
                return getListFieldBuilder().addBuilder(
                        DataRecord.getDefaultInstance());
            }
            public DataRecord.Builder addListBuilder(
                    int index) {
                return getListFieldBuilder().addBuilder(
                        index, DataRecord.getDefaultInstance());
            }
            public List<DataRecord.Builder>
            getListBuilderList() {
                return getListFieldBuilder().getBuilderList();
            }
            private RepeatedFieldBuilder<
                    DataRecord, DataRecord.Builder, DataRecordOrBuilder>
            getListFieldBuilder() {
                // The current list and the ownership bit are handed to RepeatedFieldBuilder, and
                // list is nulled so that no stale copy is read afterwards.
                if (listBuilder == null) {
                    listBuilder = new RepeatedFieldBuilder<
                            DataRecord, DataRecord.Builder, DataRecordOrBuilder>(
                            list,
                            ((bitField0_ & 0x00000001) == 0x00000001),
                            getParentForChildren(),
                            isClean());
                    list = null;
                }
                return listBuilder;
            }
        }

        static {
            defaultInstance = new ItemList(true);
            defaultInstance.initFields();
        }
    }

    /**
     * Read-only view shared by ItemList and its Builder.
     */
    public interface ItemListOrBuilder extends
            MessageOrBuilder {

        List<DataRecord>
        getListList();
        DataRecord getList(int index);
        int getListCount();
        List<? extends DataRecordOrBuilder>
        getListOrBuilderList();
        DataRecordOrBuilder getListOrBuilder(
                int index);
    }

    /**
     * DataItem holds id as field 1 and a second string as field 2, stored in name and reached
     * through hasData, getData and getDataBytes. Only id is required by isInitialized.
     */
    public static final class DataItem extends
            GeneratedMessage
            implements DataItemOrBuilder {
        // Use DataItem.newBuilder() to construct.
        private DataItem(GeneratedMessage.Builder<?> builder) {
            super(builder);
            this.unknownFields = builder.getUnknownFields();
        }

        private DataItem(boolean noInit) {
            this.unknownFields = UnknownFieldSet.getDefaultInstance();
        }

        private static final DataItem defaultInstance;

        public static DataItem getDefaultInstance() {
            return defaultInstance;
        }

        @Override
        public DataItem getDefaultInstanceForType() {
            return defaultInstance;
        }

        private final UnknownFieldSet unknownFields;

        @Override
        public final UnknownFieldSet getUnknownFields() {
            return this.unknownFields;
        }

        private DataItem(
                com.google.protobuf.CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            initFields();
            UnknownFieldSet.Builder unknownFields =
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
                            if (!parseUnknownField(input, unknownFields,
                                         extensionRegistry, tag)) {
                                done = true;
                            }
                            break;
                        }
                        // Tag 10 reads field 1 into id and keeps the raw bytes.
                        case 10: {
                            com.google.protobuf.ByteString bs = input.readBytes();
                            bitField0_ |= 0x00000001;
                            id = bs;
                            break;
                        }
                        // Tag 18 is field 2 (2 << 3 | 2); its bytes go into name under presence
                        // bit 0x2.
                        case 18: {
                            com.google.protobuf.ByteString bs = input.readBytes();
                            bitField0_ |= 0x00000002;
                            name = bs;
                            break;
                        }
                    }
                }
            } catch (InvalidProtocolBufferException e) {
                // Partial results travel with the exception, as in the other parsing constructors.
                throw e.setUnfinishedMessage(this);
            } catch (java.io.IOException e) {
                throw new InvalidProtocolBufferException(
                        e.getMessage()).setUnfinishedMessage(this);
            } finally {
                this.unknownFields = unknownFields.build();
                makeExtensionsImmutable();
            }
        }
        public static final com.google.protobuf.Descriptors.Descriptor
        getDescriptor() {
            return SyncDataList.dataItemDescriptor;
        }

        @Override
        protected GeneratedMessage.FieldAccessorTable
        internalGetFieldAccessorTable() {
            return SyncDataList.dataItemFieldAccessorTable
                    .ensureFieldAccessorsInitialized(DataItem.class, Builder.class);
        }

        public static com.google.protobuf.Parser<DataItem> PARSER =
                new com.google.protobuf.AbstractParser<DataItem>() {
                    @Override
                    public DataItem parsePartialFrom(
                            com.google.protobuf.CodedInputStream input,
                            ExtensionRegistryLite extensionRegistry)
                            throws InvalidProtocolBufferException {
                        return new DataItem(input, extensionRegistry);
                    }
                };

        @Override
        public Parser<DataItem> getParserForType() {
            return PARSER;
        }

        /**
         * Presence bits: 0x1 for id, 0x2 for name.
         */
        private int bitField0_;
        public static final int ID_FIELD_NUMBER = 1;
        private Object id;
        @Override
        public boolean hasId() {
            return ((bitField0_ & 0x00000001) == 0x00000001);
        }
        @Override
        public String getId() {
            Object ref = id;
            if (ref instanceof String) {
                return (String) ref;
            } else {
                com.google.protobuf.ByteString bs =
                        (com.google.protobuf.ByteString) ref;
                String s = bs.toStringUtf8();
                if (bs.isValidUtf8()) {
                    id = s;
                }
                return s;
            }
        }
        @Override
        public com.google.protobuf.ByteString
        getIdBytes() {
            Object ref = id;
            if (ref instanceof String) {
                com.google.protobuf.ByteString b =
                        com.google.protobuf.ByteString.copyFromUtf8((String) ref);
                id = b;
                return b;
            } else {
                return (com.google.protobuf.ByteString) ref;
            }
        }

        public static final int NAME_FIELD_NUMBER = 2;
        private Object name;
        /**
         * Tests bit 0x2, which belongs to the name field.
         */
        @Override
        public boolean hasData() {
            return ((bitField0_ & 0x00000002) == 0x00000002);
        }
        @Override
        public String getData() {
            // Decodes name and caches it, in the same way getId does for id.
            Object ref = name;
            if (ref instanceof String) {
                return (String) ref;
            } else {
                com.google.protobuf.ByteString bs =
                        (com.google.protobuf.ByteString) ref;
                String s = bs.toStringUtf8();
                if (bs.isValidUtf8()) {
                    name = s;
                }
                return s;
            }
        }
        @Override
        public com.google.protobuf.ByteString
        getDataBytes() {
            // Encodes name to UTF-8 once and caches the bytes for writeTo and size computation.
            Object ref = name;
            if (ref instanceof String) {
                com.google.protobuf.ByteString b =
                        com.google.protobuf.ByteString.copyFromUtf8((String) ref);
                name = b;
                return b;
            } else {
                return (com.google.protobuf.ByteString) ref;
            }
        }

        /**
         * Both strings default to empty.
         */
        private void initFields() {
            id = "";
            name = "";
        }
        private byte memoizedIsInitialized = -1;
        @Override
        public final boolean isInitialized() {
            byte isInitialized = memoizedIsInitialized;
            if (isInitialized == 1) return true;
            if (isInitialized == 0) return false;

            // Only id is checked, so an item with only name set is incomplete, while one with only
            // id set is complete.
            if (!hasId()) {
                memoizedIsInitialized = 0;
                return false;
            }
            memoizedIsInitialized = 1;
            return true;
        }

        @Override
        public void writeTo(com.google.protobuf.CodedOutputStream output)
                throws java.io.IOException {
            getSerializedSize();
            if (((bitField0_ & 0x00000001) == 0x00000001)) {
                output.writeBytes(1, getIdBytes());
            }
            if (((bitField0_ & 0x00000002) == 0x00000002)) {
                // Field 2 is written from name through getDataBytes.
                output.writeBytes(2, getDataBytes());
            }
            this.getUnknownFields().writeTo(output);
        }

        private int memoizedSerializedSize = -1;
        @Override
        public int getSerializedSize() {
            int size = memoizedSerializedSize;
            if (size != -1) return size;

            size = 0;
            if (((bitField0_ & 0x00000001) == 0x00000001)) {
                size += com.google.protobuf.CodedOutputStream
                        .computeBytesSize(1, getIdBytes());
            }
            if (((bitField0_ & 0x00000002) == 0x00000002)) {
                // Counts field 2 from the same cached bytes that writeTo emits.
                size += com.google.protobuf.CodedOutputStream
                        .computeBytesSize(2, getDataBytes());
            }
            size += this.getUnknownFields().getSerializedSize();
            memoizedSerializedSize = size;
            return size;
        }

        private static final long serialVersionUID = 0L;
        @Override
        protected Object writeReplace() throws ObjectStreamException {
            return super.writeReplace();
        }

        public static DataItem parseFrom(
                com.google.protobuf.ByteString data)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }
        public static DataItem parseFrom(
                com.google.protobuf.ByteString data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }
        public static DataItem parseFrom(byte[] data)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }
        public static DataItem parseFrom(
                byte[] data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }
        public static DataItem parseFrom(InputStream input)
                throws IOException {
            return PARSER.parseFrom(input);
        }
        public static DataItem parseFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return PARSER.parseFrom(input, extensionRegistry);
        }
        public static DataItem parseDelimitedFrom(InputStream input)
                throws IOException {
            return PARSER.parseDelimitedFrom(input);
        }
        public static DataItem parseDelimitedFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return PARSER.parseDelimitedFrom(input, extensionRegistry);
        }
        public static DataItem parseFrom(
                com.google.protobuf.CodedInputStream input)
                throws IOException {
            return PARSER.parseFrom(input);
        }
        public static DataItem parseFrom(
                com.google.protobuf.CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return PARSER.parseFrom(input, extensionRegistry);
        }

        public static Builder newBuilder() { return Builder.create(); }
        @Override
        public Builder newBuilderForType() { return newBuilder(); }
        public static Builder newBuilder(DataItem prototype) {
            return newBuilder().mergeFrom(prototype);
        }
        @Override
        public Builder toBuilder() { return newBuilder(this); }

        @Override
        protected Builder newBuilderForType(GeneratedMessage.BuilderParent parent) {
            return new Builder(parent);
        }

        public static final class Builder extends
                GeneratedMessage.Builder<Builder>
                implements DataItemOrBuilder {
            public static final com.google.protobuf.Descriptors.Descriptor
            getDescriptor() {
                return SyncDataList.dataItemDescriptor;
            }

            @Override
            protected GeneratedMessage.FieldAccessorTable
            internalGetFieldAccessorTable() {
                return SyncDataList.dataItemFieldAccessorTable
                        .ensureFieldAccessorsInitialized(DataItem.class, Builder.class);
            }

            // Construct using SyncDataList.DataItem.newBuilder()
            private Builder() {
                maybeForceBuilderInitialization();
            }

            private Builder(
                    GeneratedMessage.BuilderParent parent) {
                super(parent);
                maybeForceBuilderInitialization();
            }
            private void maybeForceBuilderInitialization() {
                if (GeneratedMessage.alwaysUseFieldBuilders) {
                }
            }
            private static Builder create() {
                return new Builder();
            }

            @Override
            public Builder clear() {
                super.clear();
                id = "";
                bitField0_ = (bitField0_ & ~0x00000001);
                name = "";
                bitField0_ = (bitField0_ & ~0x00000002);
                return this;
            }

            @Override
            public Builder clone() {
                return create().mergeFrom(buildPartial());
            }

            @Override
            public com.google.protobuf.Descriptors.Descriptor
            getDescriptorForType() {
                return SyncDataList.dataItemDescriptor;
            }

            @Override
            public DataItem getDefaultInstanceForType() {
                return DataItem.getDefaultInstance();
            }

            @Override
            public DataItem build() {
                DataItem result = buildPartial();
                if (!result.isInitialized()) {
                    throw com.google.protobuf.AbstractMessage.Builder.newUninitializedMessageException(result);
                }
                return result;
            }

            @Override
            public DataItem buildPartial() {
                // Copies id and name with their presence bits; DataItem has no list, so the copy
                // covers just these two fields.
                DataItem result = new DataItem(this);
                int from_bitField0_ = bitField0_;
                int to_bitField0_ = 0;
                if (((from_bitField0_ & 0x00000001) == 0x00000001)) {
                    to_bitField0_ |= 0x00000001;
                }
                result.id = id;
                if (((from_bitField0_ & 0x00000002) == 0x00000002)) {
                    to_bitField0_ |= 0x00000002;
                }
                result.name = name;
                result.bitField0_ = to_bitField0_;
                onBuilt();
                return result;
            }

            @Override
            public Builder mergeFrom(Message other) {
                if (other instanceof DataItem) {
                    return mergeFrom((DataItem)other);
                } else {
                    super.mergeFrom(other);
                    return this;
                }
            }

            public Builder mergeFrom(DataItem other) {
                if (other == DataItem.getDefaultInstance()) return this;
                if (other.hasId()) {
                    bitField0_ |= 0x00000001;
                    id = other.id;
                    onChanged();

                }
                // hasData guards the copy of name from other.
                if (other.hasData()) {
                    bitField0_ |= 0x00000002;
                    name = other.name;
                    onChanged();

                }
                this.mergeUnknownFields(other.getUnknownFields());
                return this;
            }

            @Override
            public final boolean isInitialized() {
                // Builder counterpart of the id-only rule.
                if (!hasId()) {

                    return false;
                }
                return true;
            }

            @Override
            public Builder mergeFrom(
                    com.google.protobuf.CodedInputStream input,
                    ExtensionRegistryLite extensionRegistry)
                    throws IOException {
                DataItem parsedMessage = null;
                try {
                    parsedMessage = PARSER.parsePartialFrom(input, extensionRegistry);
                } catch (InvalidProtocolBufferException e) {
                    parsedMessage = (DataItem) e.getUnfinishedMessage();
                    throw e;
                } finally {
                    if (parsedMessage != null) {
                        mergeFrom(parsedMessage);
                    }
                }
                return this;
            }
            /**
             * Same two-bit layout as the message: 0x1 for id, 0x2 for name.
             */
            private int bitField0_;

            private Object id = "";
            @Override
            public boolean hasId() {
                return ((bitField0_ & 0x00000001) == 0x00000001);
            }
            @Override
            public String getId() {
                Object ref = id;
                if (!(ref instanceof String)) {
                    com.google.protobuf.ByteString bs =
                            (com.google.protobuf.ByteString) ref;
                    String s = bs.toStringUtf8();
                    if (bs.isValidUtf8()) {
                        id = s;
                    }
                    return s;
                } else {
                    return (String) ref;
                }
            }
            @Override
            public com.google.protobuf.ByteString
            getIdBytes() {
                Object ref = id;
                if (ref instanceof String) {
                    com.google.protobuf.ByteString b =
                            com.google.protobuf.ByteString.copyFromUtf8((String) ref);
                    id = b;
                    return b;
                } else {
                    return (com.google.protobuf.ByteString) ref;
                }
            }
            /**
             * Setting id alone is enough for build to succeed.
             */
            public Builder setId(
                    String value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                bitField0_ |= 0x00000001;
                id = value;
                onChanged();
                return this;
            }
            public Builder setIdBytes(
                    com.google.protobuf.ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                bitField0_ |= 0x00000001;
                id = value;
                onChanged();
                return this;
            }

            /**
             * Starts empty, so getData returns "" before setData is called.
             */
            private Object name = "";
            @Override
            public boolean hasData() {
                return ((bitField0_ & 0x00000002) == 0x00000002);
            }
            @Override
            public String getData() {
                Object ref = name;
                if (!(ref instanceof String)) {
                    com.google.protobuf.ByteString bs =
                            (com.google.protobuf.ByteString) ref;
                    String s = bs.toStringUtf8();
                    if (bs.isValidUtf8()) {
                        name = s;
                    }
                    return s;
                } else {
                    return (String) ref;
                }
            }
            @Override
            public com.google.protobuf.ByteString
            getDataBytes() {
                Object ref = name;
                if (ref instanceof String) {
                    com.google.protobuf.ByteString b =
                            com.google.protobuf.ByteString.copyFromUtf8((String) ref);
                    name = b;
                    return b;
                } else {
                    return (com.google.protobuf.ByteString) ref;
                }
            }
            /**
             * Stores the value in name and sets bit 0x2.
             */
            public Builder setData(
                    String value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                bitField0_ |= 0x00000002;
                name = value;
                onChanged();
                return this;
            }
            /**
             * Bytes form of setData; it writes the same name field and bit without UTF-8
             * validation.
             */
            public Builder setNameBytes(
                    com.google.protobuf.ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                bitField0_ |= 0x00000002;
                name = value;
                onChanged();
                return this;
            }

            /**
             * Resets name to the default instance's value, the empty string, and clears bit 0x2.
             */
            public Builder clearData() {
                bitField0_ = (bitField0_ & ~0x00000002);
                name = getDefaultInstance().getData();
                onChanged();
                return this;
            }
            /**
             * Unsetting id makes build fail until setId or setIdBytes is called again.
             */
            public Builder clearId() {
                bitField0_ = (bitField0_ & ~0x00000001);
                id = getDefaultInstance().getId();
                onChanged();
                return this;
            }
        }

        static {
            defaultInstance = new DataItem(true);
            defaultInstance.initFields();
        }
    }

    /**
     * Read-only view shared by DataItem and its Builder; getData and getDataBytes read the name
     * field.
     */
    public interface DataItemOrBuilder extends
            MessageOrBuilder {

        boolean hasId();
        String getId();
        com.google.protobuf.ByteString
        getIdBytes();

        boolean hasData();
        String getData();
        com.google.protobuf.ByteString
        getDataBytes();
    }

    /**
     * DataList carries metadata (field 1) and parentId (field 2) as strings, plus a repeated list
     * of DataItem (field 3). isInitialized needs both strings and an id on every item.
     */
    public static final class DataList extends
            GeneratedMessage
            implements DataListOrBuilder {
        // Use DataList.newBuilder() to construct.
        private DataList(GeneratedMessage.Builder<?> builder) {
            super(builder);
            this.unknownFields = builder.getUnknownFields();
        }

        private DataList(boolean noInit) {
            this.unknownFields = UnknownFieldSet.getDefaultInstance();
        }

        private static final DataList defaultInstance;

        public static DataList getDefaultInstance() {
            return defaultInstance;
        }

        @Override
        public DataList getDefaultInstanceForType() {
            return defaultInstance;
        }

        private final UnknownFieldSet unknownFields;

        @Override
        public final UnknownFieldSet getUnknownFields() {
            return this.unknownFields;
        }

        private DataList(
                com.google.protobuf.CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            initFields();
            // Local bit 0x4 only records that list was replaced by a fresh ArrayList during this
            // parse, so the first item creates it and later items are appended.
            int mutable_bitField0_ = 0;
            UnknownFieldSet.Builder unknownFields =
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
                            if (!parseUnknownField(input, unknownFields,
                                         extensionRegistry, tag)) {
                                done = true;
                            }
                            break;
                        }
                        // Tag 10 reads metadata and tag 18 reads parentId, each keeping the raw
                        // bytes.
                        case 10: {
                            com.google.protobuf.ByteString bs = input.readBytes();
                            bitField0_ |= 0x00000001;
                            metadata = bs;
                            break;
                        }
                        case 18: {
                            com.google.protobuf.ByteString bs = input.readBytes();
                            bitField0_ |= 0x00000002;
                            parentId = bs;
                            break;
                        }
                        // Tag 26 is field 3, length-delimited; each occurrence is one embedded
                        // DataItem read with DataItem.PARSER.
                        case 26: {
                            if (!((mutable_bitField0_ & 0x00000004) == 0x00000004)) {
                                list = new ArrayList<DataItem>();
                                mutable_bitField0_ |= 0x00000004;
                            }
                            list.add(input.readMessage(DataItem.PARSER, extensionRegistry));
                            break;
                        }
                    }
                }
            } catch (InvalidProtocolBufferException e) {
                throw e.setUnfinishedMessage(this);
            } catch (java.io.IOException e) {
                throw new InvalidProtocolBufferException(
                        e.getMessage()).setUnfinishedMessage(this);
            } finally {
                // Freezes the parsed list even after an error; with no items, list stays the empty
                // list from initFields.
                if (((mutable_bitField0_ & 0x00000004) == 0x00000004)) {
                    list = java.util.Collections.unmodifiableList(list);
                }
                this.unknownFields = unknownFields.build();
                makeExtensionsImmutable();
            }
        }
        public static final com.google.protobuf.Descriptors.Descriptor
        getDescriptor() {
            return SyncDataList.dataListDescriptor;
        }

        @Override
        protected GeneratedMessage.FieldAccessorTable
        internalGetFieldAccessorTable() {
            return SyncDataList.dataListFieldAccessorTable
                    .ensureFieldAccessorsInitialized(DataList.class, Builder.class);
        }

        public static com.google.protobuf.Parser<DataList> PARSER =
                new com.google.protobuf.AbstractParser<DataList>() {
                    @Override
                    public DataList parsePartialFrom(
                            com.google.protobuf.CodedInputStream input,
                            ExtensionRegistryLite extensionRegistry)
                            throws InvalidProtocolBufferException {
                        return new DataList(input, extensionRegistry);
                    }
                };

        @Override
        public Parser<DataList> getParserForType() {
            return PARSER;
        }

        /**
         * The message's bits cover only the strings: 0x1 for metadata, 0x2 for parentId. The list
         * has no bit; its size shows whether it holds items.
         */
        private int bitField0_;
        public static final int METADATA_FIELD_NUMBER = 1;
        private Object metadata;
        @Override
        public boolean hasMetadata() {
            return ((bitField0_ & 0x00000001) == 0x00000001);
        }
        @Override
        public String getMetadata() {
            Object ref = metadata;
            if (ref instanceof String) {
                return (String) ref;
            } else {
                com.google.protobuf.ByteString bs =
                        (com.google.protobuf.ByteString) ref;
                String s = bs.toStringUtf8();
                if (bs.isValidUtf8()) {
                    metadata = s;
                }
                return s;
            }
        }
        @Override
        public com.google.protobuf.ByteString
        getMetadataBytes() {
            Object ref = metadata;
            if (ref instanceof String) {
                com.google.protobuf.ByteString b =
                        com.google.protobuf.ByteString.copyFromUtf8((String) ref);
                metadata = b;
                return b;
            } else {
                return (com.google.protobuf.ByteString) ref;
            }
        }

        public static final int PARENT_ID_FIELD_NUMBER = 2;
        /**
         * Same String or ByteString caching as metadata.
         */
        private Object parentId;
        @Override
        public boolean hasParentId() {
            return ((bitField0_ & 0x00000002) == 0x00000002);
        }
        @Override
        public String getParentId() {
            Object ref = parentId;
            if (ref instanceof String) {
                return (String) ref;
            } else {
                com.google.protobuf.ByteString bs =
                        (com.google.protobuf.ByteString) ref;
                String s = bs.toStringUtf8();
                if (bs.isValidUtf8()) {
                    parentId = s;
                }
                return s;
            }
        }
        @Override
        public com.google.protobuf.ByteString
        getParentIdBytes() {
            Object ref = parentId;
            if (ref instanceof String) {
                com.google.protobuf.ByteString b =
                        com.google.protobuf.ByteString.copyFromUtf8((String) ref);
                parentId = b;
                return b;
            } else {
                return (com.google.protobuf.ByteString) ref;
            }
        }

        public static final int LIST_FIELD_NUMBER = 3;
        /**
         * Not null after construction; may be empty.
         */
        private List<DataItem> list;
        @Override
        public List<DataItem> getListList() {
            return list;
        }
        @Override
        public List<? extends DataItemOrBuilder>
        getListOrBuilderList() {
            return list;
        }
        @Override
        public int getListCount() {
            return list.size();
        }
        @Override
        public DataItem getList(int index) {
            return list.get(index);
        }
        @Override
        public DataItemOrBuilder getListOrBuilder(
                int index) {
            return list.get(index);
        }

        private void initFields() {
            metadata = "";
            parentId = "";
            list = java.util.Collections.emptyList();
        }
        private byte memoizedIsInitialized = -1;
        @Override
        public final boolean isInitialized() {
            byte isInitialized = memoizedIsInitialized;
            if (isInitialized == 1) return true;
            if (isInitialized == 0) return false;

            // Example: metadata and parentId are set but the items are [id set, id missing], so
            // the loop fails at i = 1 and caches 0.
            if (!hasMetadata()) {
                memoizedIsInitialized = 0;
                return false;
            }
            if (!hasParentId()) {
                memoizedIsInitialized = 0;
                return false;
            }
            for (int i = 0; i < getListCount(); i++) {
                if (!getList(i).isInitialized()) {
                    memoizedIsInitialized = 0;
                    return false;
                }
            }
            memoizedIsInitialized = 1;
            return true;
        }

        @Override
        public void writeTo(com.google.protobuf.CodedOutputStream output)
                throws java.io.IOException {
            getSerializedSize();
            if (((bitField0_ & 0x00000001) == 0x00000001)) {
                output.writeBytes(1, getMetadataBytes());
            }
            if (((bitField0_ & 0x00000002) == 0x00000002)) {
                output.writeBytes(2, getParentIdBytes());
            }
            // Items follow the two strings as repeated field 3, one length-prefixed entry each,
            // and unknown fields come last.
            for (int i = 0; i < list.size(); i++) {
                output.writeMessage(3, list.get(i));
            }
            this.getUnknownFields().writeTo(output);
        }

        private int memoizedSerializedSize = -1;
        @Override
        public int getSerializedSize() {
            int size = memoizedSerializedSize;
            if (size != -1) return size;

            size = 0;
            if (((bitField0_ & 0x00000001) == 0x00000001)) {
                size += com.google.protobuf.CodedOutputStream
                        .computeBytesSize(1, getMetadataBytes());
            }
            if (((bitField0_ & 0x00000002) == 0x00000002)) {
                size += com.google.protobuf.CodedOutputStream
                        .computeBytesSize(2, getParentIdBytes());
            }
            // Each item adds its tag, length prefix and memoized size.
            for (int i = 0; i < list.size(); i++) {
                size += com.google.protobuf.CodedOutputStream
                        .computeMessageSize(3, list.get(i));
            }
            size += this.getUnknownFields().getSerializedSize();
            memoizedSerializedSize = size;
            return size;
        }

        private static final long serialVersionUID = 0L;
        @Override
        protected Object writeReplace() throws ObjectStreamException {
            return super.writeReplace();
        }

        public static DataList parseFrom(
                com.google.protobuf.ByteString data)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }
        public static DataList parseFrom(
                com.google.protobuf.ByteString data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }
        public static DataList parseFrom(byte[] data)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }
        public static DataList parseFrom(
                byte[] data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }
        public static DataList parseFrom(InputStream input)
                throws IOException {
            return PARSER.parseFrom(input);
        }
        public static DataList parseFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return PARSER.parseFrom(input, extensionRegistry);
        }
        public static DataList parseDelimitedFrom(InputStream input)
                throws IOException {
            return PARSER.parseDelimitedFrom(input);
        }
        public static DataList parseDelimitedFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return PARSER.parseDelimitedFrom(input, extensionRegistry);
        }
        public static DataList parseFrom(
                com.google.protobuf.CodedInputStream input)
                throws IOException {
            return PARSER.parseFrom(input);
        }
        public static DataList parseFrom(
                com.google.protobuf.CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return PARSER.parseFrom(input, extensionRegistry);
        }

        public static Builder newBuilder() { return Builder.create(); }
        @Override
        public Builder newBuilderForType() { return newBuilder(); }
        public static Builder newBuilder(DataList prototype) {
            return newBuilder().mergeFrom(prototype);
        }
        @Override
        public Builder toBuilder() { return newBuilder(this); }

        @Override
        protected Builder newBuilderForType(GeneratedMessage.BuilderParent parent) {
            return new Builder(parent);
        }

        public static final class Builder extends
                GeneratedMessage.Builder<Builder>
                implements DataListOrBuilder {
            public static final com.google.protobuf.Descriptors.Descriptor
            getDescriptor() {
                return SyncDataList.dataListDescriptor;
            }

            @Override
            protected GeneratedMessage.FieldAccessorTable
            internalGetFieldAccessorTable() {
                return SyncDataList.dataListFieldAccessorTable
                        .ensureFieldAccessorsInitialized(DataList.class, Builder.class);
            }

            // Construct using SyncDataList.DataList.newBuilder()
            private Builder() {
                maybeForceBuilderInitialization();
            }

            private Builder(
                    GeneratedMessage.BuilderParent parent) {
                super(parent);
                maybeForceBuilderInitialization();
            }
            private void maybeForceBuilderInitialization() {
                if (GeneratedMessage.alwaysUseFieldBuilders) {
                    getListFieldBuilder();
                }
            }
            private static Builder create() {
                return new Builder();
            }

            @Override
            public Builder clear() {
                super.clear();
                metadata = "";
                bitField0_ = (bitField0_ & ~0x00000001);
                parentId = "";
                bitField0_ = (bitField0_ & ~0x00000002);
                if (listBuilder == null) {
                    list = java.util.Collections.emptyList();
                    bitField0_ = (bitField0_ & ~0x00000004);
                } else {
                    listBuilder.clear();
                }
                return this;
            }

            @Override
            public Builder clone() {
                return create().mergeFrom(buildPartial());
            }

            @Override
            public com.google.protobuf.Descriptors.Descriptor
            getDescriptorForType() {
                return SyncDataList.dataListDescriptor;
            }

            @Override
            public DataList getDefaultInstanceForType() {
                return DataList.getDefaultInstance();
            }

            @Override
            public DataList build() {
                DataList result = buildPartial();
                if (!result.isInitialized()) {
                    throw com.google.protobuf.AbstractMessage.Builder.newUninitializedMessageException(result);
                }
                return result;
            }

            @Override
            public DataList buildPartial() {
                // Bits 0x1 and 0x2 pass to the message. Bit 0x4 stays in the builder as list
                // ownership and is cleared once the list is handed over.
                DataList result = new DataList(this);
                int from_bitField0_ = bitField0_;
                int to_bitField0_ = 0;
                if (((from_bitField0_ & 0x00000001) == 0x00000001)) {
                    to_bitField0_ |= 0x00000001;
                }
                result.metadata = metadata;
                if (((from_bitField0_ & 0x00000002) == 0x00000002)) {
                    to_bitField0_ |= 0x00000002;
                }
                result.parentId = parentId;
                if (listBuilder == null) {
                    // Example: after addList the bit is set; build wraps the list and clears the
                    // bit, so the next addList copies it first.
                    if (((bitField0_ & 0x00000004) == 0x00000004)) {
                        list = java.util.Collections.unmodifiableList(list);
                        bitField0_ = (bitField0_ & ~0x00000004);
                    }
                    result.list = list;
                } else {
                    result.list = listBuilder.build();
                }
                result.bitField0_ = to_bitField0_;
                onBuilt();
                return result;
            }

            @Override
            public Builder mergeFrom(Message other) {
                if (other instanceof DataList) {
                    return mergeFrom((DataList)other);
                } else {
                    super.mergeFrom(other);
                    return this;
                }
            }

            public Builder mergeFrom(DataList other) {
                if (other == DataList.getDefaultInstance()) return this;
                if (other.hasMetadata()) {
                    bitField0_ |= 0x00000001;
                    metadata = other.metadata;
                    onChanged();

                }
                if (other.hasParentId()) {
                    bitField0_ |= 0x00000002;
                    parentId = other.parentId;
                    onChanged();

                }
                // List merge follows ItemList: share other's list if this one is empty, otherwise
                // append other's items after this builder's own.
                if (listBuilder == null) {
                    if (!other.list.isEmpty()) {
                        if (list.isEmpty()) {
                            list = other.list;
                            bitField0_ = (bitField0_ & ~0x00000004);
                        } else {
                            ensureListIsMutable();
                            list.addAll(other.list);
                        }
                        onChanged();
                    }
                } else {
                    if (!other.list.isEmpty()) {
                        if (listBuilder.isEmpty()) {
                            listBuilder.dispose();
                            listBuilder = null;
                            list = other.list;
                            bitField0_ = (bitField0_ & ~0x00000004);
                            listBuilder =
                                    GeneratedMessage.alwaysUseFieldBuilders ?
                                            getListFieldBuilder() : null;
                        } else {
                            listBuilder.addAllMessages(other.list);
                        }
                    }
                }
                this.mergeUnknownFields(other.getUnknownFields());
                return this;
            }

            @Override
            public final boolean isInitialized() {
                // Recomputed on each call: both strings must be set and every item must have an
                // id.
                if (!hasMetadata()) {

                    return false;
                }
                if (!hasParentId()) {

                    return false;
                }
                for (int i = 0; i < getListCount(); i++) {
                    if (!getList(i).isInitialized()) {

                        return false;
                    }
                }
                return true;
            }

            @Override
            public Builder mergeFrom(
                    com.google.protobuf.CodedInputStream input,
                    ExtensionRegistryLite extensionRegistry)
                    throws IOException {
                DataList parsedMessage = null;
                try {
                    parsedMessage = PARSER.parsePartialFrom(input, extensionRegistry);
                } catch (InvalidProtocolBufferException e) {
                    parsedMessage = (DataList) e.getUnfinishedMessage();
                    throw e;
                } finally {
                    if (parsedMessage != null) {
                        mergeFrom(parsedMessage);
                    }
                }
                return this;
            }
            /**
             * Builder bits: 0x1 for metadata, 0x2 for parentId, 0x4 for list ownership.
             */
            private int bitField0_;

            private Object metadata = "";
            @Override
            public boolean hasMetadata() {
                return ((bitField0_ & 0x00000001) == 0x00000001);
            }
            @Override
            public String getMetadata() {
                Object ref = metadata;
                if (!(ref instanceof String)) {
                    com.google.protobuf.ByteString bs =
                            (com.google.protobuf.ByteString) ref;
                    String s = bs.toStringUtf8();
                    if (bs.isValidUtf8()) {
                        metadata = s;
                    }
                    return s;
                } else {
                    return (String) ref;
                }
            }
            @Override
            public com.google.protobuf.ByteString
            getMetadataBytes() {
                Object ref = metadata;
                if (ref instanceof String) {
                    com.google.protobuf.ByteString b =
                            com.google.protobuf.ByteString.copyFromUtf8((String) ref);
                    metadata = b;
                    return b;
                } else {
                    return (com.google.protobuf.ByteString) ref;
                }
            }
            public Builder setMetadata(
                    String value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                bitField0_ |= 0x00000001;
                metadata = value;
                onChanged();
                return this;
            }
            public Builder setMetadataBytes(
                    com.google.protobuf.ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                bitField0_ |= 0x00000001;
                metadata = value;
                onChanged();
                return this;
            }
            public Builder clearMetadata() {
                bitField0_ = (bitField0_ & ~0x00000001);
                metadata = getDefaultInstance().getMetadata();
                onChanged();
                return this;
            }

            private Object parentId = "";
            @Override
            public boolean hasParentId() {
                return ((bitField0_ & 0x00000002) == 0x00000002);
            }
            @Override
            public String getParentId() {
                Object ref = parentId;
                if (!(ref instanceof String)) {
                    com.google.protobuf.ByteString bs =
                            (com.google.protobuf.ByteString) ref;
                    String s = bs.toStringUtf8();
                    if (bs.isValidUtf8()) {
                        parentId = s;
                    }
                    return s;
                } else {
                    return (String) ref;
                }
            }
            @Override
            public com.google.protobuf.ByteString
            getParentIdBytes() {
                Object ref = parentId;
                if (ref instanceof String) {
                    com.google.protobuf.ByteString b =
                            com.google.protobuf.ByteString.copyFromUtf8((String) ref);
                    parentId = b;
                    return b;
                } else {
                    return (com.google.protobuf.ByteString) ref;
                }
            }
            /**
             * Setting both parentId and metadata, with every item holding an id, is what build
             * needs.
             */
            public Builder setParentId(
                    String value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                bitField0_ |= 0x00000002;
                parentId = value;
                onChanged();
                return this;
            }
            public Builder setParentIdBytes(
                    com.google.protobuf.ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                bitField0_ |= 0x00000002;
                parentId = value;
                onChanged();
                return this;
            }
            /**
             * Clearing parentId makes build throw until it is set again.
             */
            public Builder clearParentId() {
                bitField0_ = (bitField0_ & ~0x00000002);
                parentId = getDefaultInstance().getParentId();
                onChanged();
                return this;
            }

            private List<DataItem> list =
                    java.util.Collections.emptyList();
            /**
             * Copies list into a private ArrayList the first time it is changed and sets bit 0x4.
             */
            private void ensureListIsMutable() {
                if (!((bitField0_ & 0x00000004) == 0x00000004)) {
                    list = new ArrayList<DataItem>(list);
                    bitField0_ |= 0x00000004;
                }
            }

            /**
             * Null until a nested item builder is requested; after that it owns the items and list
             * is null.
             */
            private RepeatedFieldBuilder<
                    DataItem, DataItem.Builder, DataItemOrBuilder> listBuilder;

            @Override
            public List<DataItem> getListList() {
                if (listBuilder == null) {
                    return java.util.Collections.unmodifiableList(list);
                } else {
                    return listBuilder.getMessageList();
                }
            }
            @Override
            public int getListCount() {
                if (listBuilder == null) {
                    return list.size();
                } else {
                    return listBuilder.getCount();
                }
            }
            @Override
            public DataItem getList(int index) {
                if (listBuilder == null) {
                    return list.get(index);
                } else {
                    return listBuilder.getMessage(index);
                }
            }
            public Builder setList(
                    int index, DataItem value) {
                if (listBuilder == null) {
                    if (value == null) {
                        throw new NullPointerException();
                    }
                    ensureListIsMutable();
                    list.set(index, value);
                    onChanged();
                } else {
                    listBuilder.setMessage(index, value);
                }
                return this;
            }
            public Builder setList(
                    int index, DataItem.Builder builderForValue) {
                if (listBuilder == null) {
                    ensureListIsMutable();
                    // Builds the item first, so an item without an id throws here rather than
                    // being stored.
                    list.set(index, builderForValue.build());
                    onChanged();
                } else {
                    listBuilder.setMessage(index, builderForValue.build());
                }
                return this;
            }
            public Builder addList(DataItem value) {
                if (listBuilder == null) {
                    if (value == null) {
                        throw new NullPointerException();
                    }
                    ensureListIsMutable();
                    list.add(value);
                    onChanged();
                } else {
                    listBuilder.addMessage(value);
                }
                return this;
            }
            public Builder addList(
                    int index, DataItem value) {
                if (listBuilder == null) {
                    if (value == null) {
                        throw new NullPointerException();
                    }
                    ensureListIsMutable();
                    list.add(index, value);
                    onChanged();
                } else {
                    listBuilder.addMessage(index, value);
                }
                return this;
            }
            public Builder addList(
                    DataItem.Builder builderForValue) {
                if (listBuilder == null) {
                    ensureListIsMutable();
                    list.add(builderForValue.build());
                    onChanged();
                } else {
                    listBuilder.addMessage(builderForValue.build());
                }
                return this;
            }
            public Builder addList(
                    int index, DataItem.Builder builderForValue) {
                if (listBuilder == null) {
                    ensureListIsMutable();
                    list.add(index, builderForValue.build());
                    onChanged();
                } else {
                    listBuilder.addMessage(index, builderForValue.build());
                }
                return this;
            }
            public Builder addAllList(
                    Iterable<? extends DataItem> values) {
                if (listBuilder == null) {
                    ensureListIsMutable();
                    com.google.protobuf.AbstractMessageLite.Builder.addAll(
                            values, list);
                    onChanged();
                } else {
                    listBuilder.addAllMessages(values);
                }
                return this;
            }
            public Builder clearList() {
                if (listBuilder == null) {
                    // Returns to the shared empty list instead of clearing in place, since the old
                    // list may belong to a built DataList.
                    list = java.util.Collections.emptyList();
                    bitField0_ = (bitField0_ & ~0x00000004);
                    onChanged();
                } else {
                    listBuilder.clear();
                }
                return this;
            }
            public Builder removeList(int index) {
                if (listBuilder == null) {
                    ensureListIsMutable();
                    list.remove(index);
                    onChanged();
                } else {
                    listBuilder.remove(index);
                }
                return this;
            }
            public DataItem.Builder getListBuilder(
                    int index) {
                // Moves the items into the field builder for good and returns the builder for the
                // item at index.
                return getListFieldBuilder().getBuilder(index);
            }
            @Override
            public DataItemOrBuilder getListOrBuilder(
                    int index) {
                if (listBuilder == null) {
                    return list.get(index);
                } else {
                    return listBuilder.getMessageOrBuilder(index);
                }
            }
            @Override
            public List<? extends DataItemOrBuilder>
            getListOrBuilderList() {
                if (listBuilder != null) {
                    return listBuilder.getMessageOrBuilderList();
                } else {
                    return java.util.Collections.unmodifiableList(list);
                }
            }
            /**
             * Appends an empty DataItem builder and returns it; building this DataList fails
             * unless that item's id is set by then.
             */
            public DataItem.Builder addListBuilder() {
                return getListFieldBuilder().addBuilder(
                        DataItem.getDefaultInstance());
            }
            public DataItem.Builder addListBuilder(
                    int index) {
                return getListFieldBuilder().addBuilder(
                        index, DataItem.getDefaultInstance());
            }
            public List<DataItem.Builder>
            getListBuilderList() {
                return getListFieldBuilder().getBuilderList();
            }
            private RepeatedFieldBuilder<
                    DataItem, DataItem.Builder, DataItemOrBuilder>
            getListFieldBuilder() {
                // Hands over the list and its ownership bit 0x4, then nulls list so that
                // listBuilder alone holds the items.
                if (listBuilder == null) {
                    listBuilder = new RepeatedFieldBuilder<
                            DataItem, DataItem.Builder, DataItemOrBuilder>(
                            list,
                            ((bitField0_ & 0x00000004) == 0x00000004),
                            getParentForChildren(),
                            isClean());
                    list = null;
                }
                return listBuilder;
            }
        }

        static {
            defaultInstance = new DataList(true);
            defaultInstance.initFields();
        }
    }

    /**
     * Read-only view shared by DataList and its Builder.
     */
    public interface DataListOrBuilder extends
            MessageOrBuilder {
        boolean hasMetadata();
        String getMetadata();
        com.google.protobuf.ByteString
        getMetadataBytes();

        boolean hasParentId();
        String getParentId();
        com.google.protobuf.ByteString
        getParentIdBytes();

        List<DataItem>
        getListList();
        DataItem getList(int index);
        int getListCount();
        List<? extends DataItemOrBuilder>
        getListOrBuilderList();
        DataItemOrBuilder getListOrBuilder(
                int index);
    }

    /**
     * UserSyncInfo holds userId (field 1, a required string) and lastSyncTime (field 2, a 64-bit
     * integer); isInitialized needs only userId.
     */
    public static final class UserSyncInfo extends
            GeneratedMessage
            implements UserSyncInfoOrBuilder {
        // Use UserSyncInfo.newBuilder() to construct.
        private UserSyncInfo(GeneratedMessage.Builder<?> builder) {
            super(builder);
            this.unknownFields = builder.getUnknownFields();
        }

        private UserSyncInfo(boolean noInit) {
            this.unknownFields = UnknownFieldSet.getDefaultInstance();
        }

        private static final UserSyncInfo defaultInstance;

        public static UserSyncInfo getDefaultInstance() {
            return defaultInstance;
        }

        @Override
        public UserSyncInfo getDefaultInstanceForType() {
            return defaultInstance;
        }

        private final UnknownFieldSet unknownFields;

        @Override
        public final UnknownFieldSet getUnknownFields() {
            return this.unknownFields;
        }

        private UserSyncInfo(
                com.google.protobuf.CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            initFields();
            UnknownFieldSet.Builder unknownFields =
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
                            if (!parseUnknownField(input, unknownFields,
                                         extensionRegistry, tag)) {
                                done = true;
                            }
                            break;
                        }
                        // Tag 10 reads userId as raw bytes under bit 0x1.
                        case 10: {
                            com.google.protobuf.ByteString bs = input.readBytes();
                            bitField0_ |= 0x00000001;
                            userId = bs;
                            break;
                        }
                        // Tag 16 is field 2 with wire type 0 (varint), since 2 << 3 | 0 = 16.
                        // readInt64 decodes it, and a negative value takes ten bytes on the wire.
                        case 16: {
                            bitField0_ |= 0x00000002;
                            lastSyncTime = input.readInt64();
                            break;
                        }
                    }
                }
            } catch (InvalidProtocolBufferException e) {
                throw e.setUnfinishedMessage(this);
            } catch (java.io.IOException e) {
                throw new InvalidProtocolBufferException(
                        e.getMessage()).setUnfinishedMessage(this);
            } finally {
                this.unknownFields = unknownFields.build();
                makeExtensionsImmutable();
            }
        }
        public static final com.google.protobuf.Descriptors.Descriptor
        getDescriptor() {
            return SyncDataList.userSyncInfoDescriptor;
        }

        @Override
        protected GeneratedMessage.FieldAccessorTable
        internalGetFieldAccessorTable() {
            return SyncDataList.userSyncInfoFieldAccessorTable
                    .ensureFieldAccessorsInitialized(UserSyncInfo.class, Builder.class);
        }

        public static com.google.protobuf.Parser<UserSyncInfo> PARSER =
                new com.google.protobuf.AbstractParser<UserSyncInfo>() {
                    @Override
                    public UserSyncInfo parsePartialFrom(
                            com.google.protobuf.CodedInputStream input,
                            ExtensionRegistryLite extensionRegistry)
                            throws InvalidProtocolBufferException {
                        return new UserSyncInfo(input, extensionRegistry);
                    }
                };

        @Override
        public Parser<UserSyncInfo> getParserForType() {
            return PARSER;
        }

        /**
         * Presence bits: 0x1 for userId, 0x2 for lastSyncTime.
         */
        private int bitField0_;
        public static final int USER_ID_FIELD_NUMBER = 1;
        private Object userId;
        @Override
        public boolean hasUserId() {
            return ((bitField0_ & 0x00000001) == 0x00000001);
        }
        @Override
        public String getUserId() {
            Object ref = userId;
            if (ref instanceof String) {
                return (String) ref;
            } else {
                com.google.protobuf.ByteString bs =
                        (com.google.protobuf.ByteString) ref;
                String s = bs.toStringUtf8();
                if (bs.isValidUtf8()) {
                    userId = s;
                }
                return s;
            }
        }
        @Override
        public com.google.protobuf.ByteString
        getUserIdBytes() {
            Object ref = userId;
            if (ref instanceof String) {
                com.google.protobuf.ByteString b =
                        com.google.protobuf.ByteString.copyFromUtf8((String) ref);
                userId = b;
                return b;
            } else {
                return (com.google.protobuf.ByteString) ref;
            }
        }

        public static final int LAST_SYNC_TIME_FIELD_NUMBER = 2;
        /**
         * A plain long, so no String or ByteString caching applies; an unset value reads as 0 from
         * initFields.
         */
        private long lastSyncTime;
        @Override
        public boolean hasLastSyncTime() {
            return ((bitField0_ & 0x00000002) == 0x00000002);
        }
        @Override
        public long getLastSyncTime() {
            return lastSyncTime;
        }

        private void initFields() {
            userId = "";
            lastSyncTime = 0L;
        }
        private byte memoizedIsInitialized = -1;
        @Override
        public final boolean isInitialized() {
            byte isInitialized = memoizedIsInitialized;
            if (isInitialized == 1) return true;
            if (isInitialized == 0) return false;

            // Example: a message holding only lastSyncTime fails here and caches 0.
            if (!hasUserId()) {
                memoizedIsInitialized = 0;
                return false;
            }
            memoizedIsInitialized = 1;
            return true;
        }

        @Override
        public void writeTo(com.google.protobuf.CodedOutputStream output)
                throws java.io.IOException {
            getSerializedSize();
            if (((bitField0_ & 0x00000001) == 0x00000001)) {
                output.writeBytes(1, getUserIdBytes());
            }
            if (((bitField0_ & 0x00000002) == 0x00000002)) {
                // Written only when bit 0x2 is set, so an explicit 0 is sent while an unset time
                // is left out.
                output.writeInt64(2, lastSyncTime);
            }
            this.getUnknownFields().writeTo(output);
        }

        private int memoizedSerializedSize = -1;
        @Override
        public int getSerializedSize() {
            int size = memoizedSerializedSize;
            if (size != -1) return size;

            size = 0;
            if (((bitField0_ & 0x00000001) == 0x00000001)) {
                size += com.google.protobuf.CodedOutputStream
                        .computeBytesSize(1, getUserIdBytes());
            }
            if (((bitField0_ & 0x00000002) == 0x00000002)) {
                // Counts one tag byte plus the varint. Example: lastSyncTime 300 takes 1 + 2 = 3
                // bytes, because 300 needs two 7-bit groups.
                size += com.google.protobuf.CodedOutputStream
                        .computeInt64Size(2, lastSyncTime);
            }
            size += this.getUnknownFields().getSerializedSize();
            memoizedSerializedSize = size;
            return size;
        }

        private static final long serialVersionUID = 0L;
        @Override
        protected Object writeReplace() throws ObjectStreamException {
            return super.writeReplace();
        }

        public static UserSyncInfo parseFrom(
                com.google.protobuf.ByteString data)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }
        public static UserSyncInfo parseFrom(
                com.google.protobuf.ByteString data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }
        public static UserSyncInfo parseFrom(byte[] data)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }
        public static UserSyncInfo parseFrom(
                byte[] data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }
        public static UserSyncInfo parseFrom(InputStream input)
                throws IOException {
            return PARSER.parseFrom(input);
        }
        public static UserSyncInfo parseFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return PARSER.parseFrom(input, extensionRegistry);
        }
        public static UserSyncInfo parseDelimitedFrom(InputStream input)
                throws IOException {
            return PARSER.parseDelimitedFrom(input);
        }
        public static UserSyncInfo parseDelimitedFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return PARSER.parseDelimitedFrom(input, extensionRegistry);
        }
        public static UserSyncInfo parseFrom(
                com.google.protobuf.CodedInputStream input)
                throws IOException {
            return PARSER.parseFrom(input);
        }
        public static UserSyncInfo parseFrom(
                com.google.protobuf.CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return PARSER.parseFrom(input, extensionRegistry);
        }

        public static Builder newBuilder() { return Builder.create(); }
        @Override
        public Builder newBuilderForType() { return newBuilder(); }
        public static Builder newBuilder(UserSyncInfo prototype) {
            return newBuilder().mergeFrom(prototype);
        }
        @Override
        public Builder toBuilder() { return newBuilder(this); }

        @Override
        protected Builder newBuilderForType(GeneratedMessage.BuilderParent parent) {
            return new Builder(parent);
        }

        public static final class Builder extends
                GeneratedMessage.Builder<Builder>
                implements UserSyncInfoOrBuilder {
            public static final com.google.protobuf.Descriptors.Descriptor
            getDescriptor() {
                return SyncDataList.userSyncInfoDescriptor;
            }

            @Override
            protected GeneratedMessage.FieldAccessorTable
            internalGetFieldAccessorTable() {
                return SyncDataList.userSyncInfoFieldAccessorTable
                        .ensureFieldAccessorsInitialized(UserSyncInfo.class, Builder.class);
            }

            // Construct using SyncDataList.UserSyncInfo.newBuilder()
            private Builder() {
                maybeForceBuilderInitialization();
            }

            private Builder(
                    GeneratedMessage.BuilderParent parent) {
                super(parent);
                maybeForceBuilderInitialization();
            }
            private void maybeForceBuilderInitialization() {
                if (GeneratedMessage.alwaysUseFieldBuilders) {
                }
            }
            private static Builder create() {
                return new Builder();
            }

            @Override
            public Builder clear() {
                super.clear();
                userId = "";
                bitField0_ = (bitField0_ & ~0x00000001);
                // Resets the time to 0 and clears its bit, so hasLastSyncTime reports false.
                lastSyncTime = 0L;
                bitField0_ = (bitField0_ & ~0x00000002);
                return this;
            }

            @Override
            public Builder clone() {
                return create().mergeFrom(buildPartial());
            }

            @Override
            public com.google.protobuf.Descriptors.Descriptor
            getDescriptorForType() {
                return SyncDataList.userSyncInfoDescriptor;
            }

            @Override
            public UserSyncInfo getDefaultInstanceForType() {
                return UserSyncInfo.getDefaultInstance();
            }

            @Override
            public UserSyncInfo build() {
                UserSyncInfo result = buildPartial();
                if (!result.isInitialized()) {
                    throw com.google.protobuf.AbstractMessage.Builder.newUninitializedMessageException(result);
                }
                return result;
            }

            @Override
            public UserSyncInfo buildPartial() {
                UserSyncInfo result = new UserSyncInfo(this);
                int from_bitField0_ = bitField0_;
                int to_bitField0_ = 0;
                if (((from_bitField0_ & 0x00000001) == 0x00000001)) {
                    to_bitField0_ |= 0x00000001;
                }
                result.userId = userId;
                if (((from_bitField0_ & 0x00000002) == 0x00000002)) {
                    to_bitField0_ |= 0x00000002;
                }
                // The time is copied as is; bit 0x2 decides whether it counts as present.
                result.lastSyncTime = lastSyncTime;
                result.bitField0_ = to_bitField0_;
                onBuilt();
                return result;
            }

            @Override
            public Builder mergeFrom(Message other) {
                if (other instanceof UserSyncInfo) {
                    return mergeFrom((UserSyncInfo)other);
                } else {
                    super.mergeFrom(other);
                    return this;
                }
            }

            public Builder mergeFrom(UserSyncInfo other) {
                if (other == UserSyncInfo.getDefaultInstance()) return this;
                if (other.hasUserId()) {
                    bitField0_ |= 0x00000001;
                    userId = other.userId;
                    onChanged();

                }
                if (other.hasLastSyncTime()) {
                    // Goes through setLastSyncTime, which sets the bit and calls onChanged, so an
                    // explicit 0 in other is carried over as present.
                    setLastSyncTime(other.getLastSyncTime());
                }
                this.mergeUnknownFields(other.getUnknownFields());
                return this;
            }

            @Override
            public final boolean isInitialized() {
                if (!hasUserId()) {

                    return false;
                }
                return true;
            }

            @Override
            public Builder mergeFrom(
                    com.google.protobuf.CodedInputStream input,
                    ExtensionRegistryLite extensionRegistry)
                    throws IOException {
                UserSyncInfo parsedMessage = null;
                try {
                    parsedMessage = PARSER.parsePartialFrom(input, extensionRegistry);
                } catch (InvalidProtocolBufferException e) {
                    parsedMessage = (UserSyncInfo) e.getUnfinishedMessage();
                    throw e;
                } finally {
                    if (parsedMessage != null) {
                        mergeFrom(parsedMessage);
                    }
                }
                return this;
            }
            private int bitField0_;

            /**
             * Starts as the empty string; build fails until setUserId or setUserIdBytes is called.
             */
            private Object userId = "";
            @Override
            public boolean hasUserId() {
                return ((bitField0_ & 0x00000001) == 0x00000001);
            }
            @Override
            public String getUserId() {
                Object ref = userId;
                if (!(ref instanceof String)) {
                    com.google.protobuf.ByteString bs =
                            (com.google.protobuf.ByteString) ref;
                    String s = bs.toStringUtf8();
                    if (bs.isValidUtf8()) {
                        userId = s;
                    }
                    return s;
                } else {
                    return (String) ref;
                }
            }
            @Override
            public com.google.protobuf.ByteString
            getUserIdBytes() {
                Object ref = userId;
                if (ref instanceof String) {
                    com.google.protobuf.ByteString b =
                            com.google.protobuf.ByteString.copyFromUtf8((String) ref);
                    userId = b;
                    return b;
                } else {
                    return (com.google.protobuf.ByteString) ref;
                }
            }
            public Builder setUserId(
                    String value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                bitField0_ |= 0x00000001;
                userId = value;
                onChanged();
                return this;
            }
            public Builder setUserIdBytes(
                    com.google.protobuf.ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                bitField0_ |= 0x00000001;
                userId = value;
                onChanged();
                return this;
            }
            public Builder clearUserId() {
                bitField0_ = (bitField0_ & ~0x00000001);
                userId = getDefaultInstance().getUserId();
                onChanged();
                return this;
            }

            private long lastSyncTime;
            @Override
            public boolean hasLastSyncTime() {
                return ((bitField0_ & 0x00000002) == 0x00000002);
            }
            @Override
            public long getLastSyncTime() {
                return lastSyncTime;
            }
            /**
             * Any long is accepted, including 0 and negative values, and the presence bit is set
             * either way.
             */
            public Builder setLastSyncTime(long value) {
                bitField0_ |= 0x00000002;
                lastSyncTime = value;
                onChanged();
                return this;
            }
            /**
             * Restores 0 and clears bit 0x2, so the next build leaves field 2 out of the output.
             */
            public Builder clearLastSyncTime() {
                bitField0_ = (bitField0_ & ~0x00000002);
                lastSyncTime = 0L;
                onChanged();
                return this;
            }
        }

        static {
            defaultInstance = new UserSyncInfo(true);
            defaultInstance.initFields();
        }
    }

    /**
     * Read-only view shared by UserSyncInfo and its Builder.
     */
    public interface UserSyncInfoOrBuilder extends
            MessageOrBuilder {

        boolean hasUserId();
        String getUserId();
        com.google.protobuf.ByteString
        getUserIdBytes();

        boolean hasLastSyncTime();
        long getLastSyncTime();
    }

    static {
        // Serialized form of the file descriptor, split across string literals;
        // internalBuildGeneratedFileFrom parses it with an empty array of dependency files.
        String[] descriptorData = {
                "\n\017sync_data.proto\022\004sync\"8\n\nDataRecord\022\n\n" +
                "\002id\030\001 \002(\t\022\020\n\010metadata\030\002 \002(\t\022\014\n\004data\030\003 \001(" +
                "\t\"*\n\010ItemList\022\036\n\004list\030\001 \003(\0132\020.sync.DataR" +
                "ecord\"$\n\010DataItem\022\n\n\002id\030\001 \002(\t\022\014\n\004data\030\002 " +
                "\001(\t\"M\n\010DataList\022\020\n\010metadata\030\001 \002(\t\022\021\n\tpar" +
                "ent_id\030\002 \002(\t\022\034\n\004list\030\003 \003(\0132\016.sync.DataIt" +
                "em\"7\n\014UserSyncInfo\022\017\n\007user_id\030\001 \002(\t\022\026\n\016l" +
                "ast_sync_time\030\002 \001(\003B&\n\026com.lorvalin.sync" +
                ".dataB\014SyncDataList"
        };
        // The assigner receives the built descriptor and stores it in descriptor before the
        // lookups below read it through getDescriptor; returning null supplies no extension
        // registry.
        com.google.protobuf.Descriptors.FileDescriptor.InternalDescriptorAssigner assigner =
                new com.google.protobuf.Descriptors.FileDescriptor.InternalDescriptorAssigner() {
                    @Override
                    public ExtensionRegistry assignDescriptors(
                            com.google.protobuf.Descriptors.FileDescriptor root) {
                        descriptor = root;
                        return null;
                    }
                };
        com.google.protobuf.Descriptors.FileDescriptor
                .internalBuildGeneratedFileFrom(descriptorData,
                        new com.google.protobuf.Descriptors.FileDescriptor[] {
                        }, assigner);
        // Message types are taken by position, so the order of get(0) to get(4) must match the
        // message order inside the descriptor data: DataRecord, ItemList, DataItem, DataList,
        // UserSyncInfo.
        dataRecordDescriptor =
                getDescriptor().getMessageTypes().get(0);
        // Camel-case field names in field-number order; the base class derives accessor names from
        // them, so "Id" finds getId, hasId and setId.
        dataRecordFieldAccessorTable = new
                GeneratedMessage.FieldAccessorTable(
                dataRecordDescriptor,
                new String[] { "Id", "Metadata", "Data", });
        itemListDescriptor =
                getDescriptor().getMessageTypes().get(1);
        // "List" resolves to the repeated accessors such as getListList, getListCount and addList.
        itemListFieldAccessorTable = new
                GeneratedMessage.FieldAccessorTable(
                itemListDescriptor,
                new String[] { "List", });
        dataItemDescriptor =
                getDescriptor().getMessageTypes().get(2);
        // The second name for DataItem is "Data", which matches hasData, getData and setData
        // rather than the name field's storage.
        dataItemFieldAccessorTable = new
                GeneratedMessage.FieldAccessorTable(
                dataItemDescriptor,
                new String[] { "Id", "Data", });
        dataListDescriptor =
                getDescriptor().getMessageTypes().get(3);
        // "ParentId" resolves to getParentId and setParentId; "List" to the repeated DataItem
        // accessors.
        dataListFieldAccessorTable = new
                GeneratedMessage.FieldAccessorTable(
                dataListDescriptor,
                new String[] { "Metadata", "ParentId", "List", });
        userSyncInfoDescriptor =
                getDescriptor().getMessageTypes().get(4);
        // "LastSyncTime" resolves to the long accessors getLastSyncTime and setLastSyncTime.
        userSyncInfoFieldAccessorTable = new
                GeneratedMessage.FieldAccessorTable(
                userSyncInfoDescriptor,
                new String[] { "UserId", "LastSyncTime", });
    }
}
