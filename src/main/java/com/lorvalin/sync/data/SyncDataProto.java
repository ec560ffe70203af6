package com.lorvalin.sync.data;

import com.google.protobuf.c0_2;
import com.google.protobuf.e0_2;
import com.google.protobuf.h0_2;
import com.google.protobuf.n_2;
import com.google.protobuf.o_2;
import com.google.protobuf.q_2;
import com.google.protobuf.t0_2;
import com.google.protobuf.t_2;
import com.google.protobuf.z_2;

import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectStreamException;
import java.util.ArrayList;
import java.util.List;

public final class SyncDataProto {
    private SyncDataProto() {
    }

    private static com.google.protobuf.k_2.h_2 descriptor;
    private static final com.google.protobuf.k_2.b_2 dataRecordDescriptor;
    private static q_2.l_2 dataRecordFieldAccessorTable;
    private static final com.google.protobuf.k_2.b_2 itemListDescriptor;
    private static q_2.l_2 itemListFieldAccessorTable;
    private static final com.google.protobuf.k_2.b_2 dataItemDescriptor;
    private static q_2.l_2 dataItemFieldAccessorTable;
    private static final com.google.protobuf.k_2.b_2 dataListDescriptor;
    private static q_2.l_2 dataListFieldAccessorTable;
    private static final com.google.protobuf.k_2.b_2 userSyncInfoDescriptor;
    private static q_2.l_2 userSyncInfoFieldAccessorTable;

    public static com.google.protobuf.k_2.h_2
    getDescriptor() {
        return descriptor;
    }

    public static void registerAllExtensions(
            n_2 registry) {
    }

    public static final class DataRecord extends
            q_2 implements DataRecordOrBuilder{
        // Use DataRecord.newBuilder() to construct.
        private DataRecord(q_2.e<?> builder) {
            super(builder);
            this.unknownFields = builder.e3();
        }

        private DataRecord(boolean noInit) {
            this.unknownFields = t0_2.f0();
        }

        private static final DataRecord defaultInstance;

        public static DataRecord getDefaultInstance() {
            return defaultInstance;
        }

        @Override
        public DataRecord w() {
            return defaultInstance;
        }

        private final t0_2 unknownFields;

        @Override
        public final t0_2 e3() {
            return this.unknownFields;
        }

        private DataRecord(
                com.google.protobuf.h_2 input,
                o_2 extensionRegistry)
                throws t_2 {
            initFields();
            t0_2.b_2 unknownFields =
                    t0_2.E4();
            try {
                boolean done = false;
                while (!done) {
                    int tag = input.X();
                    switch (tag) {
                        case 0:
                            done = true;
                            break;
                        default: {
                            if (!Q4(input, unknownFields,
                                         extensionRegistry, tag)) {
                                done = true;
                            }
                            break;
                        }
                        case 10: {
                            com.google.protobuf.g_2 bs = input.v();
                            bitField0_ |= 0x00000001;
                            id = bs;
                            break;
                        }
                        case 18: {
                            com.google.protobuf.g_2 bs = input.v();
                            bitField0_ |= 0x00000002;
                            metadata = bs;
                            break;
                        }
                        case 26: {
                            com.google.protobuf.g_2 bs = input.v();
                            bitField0_ |= 0x00000004;
                            data = bs;
                            break;
                        }
                    }
                }
            } catch (t_2 e) {
                throw e.j(this);
            } catch (java.io.IOException e) {
                throw new t_2(
                        e.getMessage()).j(this);
            } finally {
                this.unknownFields = unknownFields.build();
                K4();
            }
        }
        public static final com.google.protobuf.k_2.b_2
        getDescriptor() {
            return SyncDataProto.dataRecordDescriptor;
        }

        @Override
        protected q_2.l_2
        I4() {
            return SyncDataProto.dataRecordFieldAccessorTable
                    .e(DataRecord.class, Builder.class);
        }

        public static com.google.protobuf.e0_2<DataRecord> PARSER =
                new com.google.protobuf.c_2<DataRecord>() {
                    @Override
                    public DataRecord x(
                            com.google.protobuf.h_2 input,
                            o_2 extensionRegistry)
                            throws t_2 {
                        return new DataRecord(input, extensionRegistry);
                    }
                };

        @Override
        public e0_2<DataRecord> A0() {
            return PARSER;
        }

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
                com.google.protobuf.g_2 bs =
                        (com.google.protobuf.g_2) ref;
                String s = bs.Z();
                if (bs.C()) {
                    id = s;
                }
                return s;
            }
        }
        @Override
        public com.google.protobuf.g_2
        getIdBytes() {
            Object ref = id;
            if (ref instanceof String) {
                com.google.protobuf.g_2 b =
                        com.google.protobuf.g_2.n((String) ref);
                id = b;
                return b;
            } else {
                return (com.google.protobuf.g_2) ref;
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
            Object ref = metadata;
            if (ref instanceof String) {
                return (String) ref;
            } else {
                com.google.protobuf.g_2 bs =
                        (com.google.protobuf.g_2) ref;
                String s = bs.Z();
                if (bs.C()) {
                    metadata = s;
                }
                return s;
            }
        }
        @Override
        public com.google.protobuf.g_2
        getMetadataBytes() {
            Object ref = metadata;
            if (ref instanceof String) {
                com.google.protobuf.g_2 b =
                        com.google.protobuf.g_2.n((String) ref);
                metadata = b;
                return b;
            } else {
                return (com.google.protobuf.g_2) ref;
            }
        }

        public static final int DATA_FIELD_NUMBER = 3;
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
                com.google.protobuf.g_2 bs =
                        (com.google.protobuf.g_2) ref;
                String s = bs.Z();
                if (bs.C()) {
                    data = s;
                }
                return s;
            }
        }
        @Override
        public com.google.protobuf.g_2
        getDataBytes() {
            Object ref = data;
            if (ref instanceof String) {
                com.google.protobuf.g_2 b =
                        com.google.protobuf.g_2.n((String) ref);
                data = b;
                return b;
            } else {
                return (com.google.protobuf.g_2) ref;
            }
        }

        private void initFields() {
            id = "";
            metadata = "";
            data = "";
        }
        private byte memoizedIsInitialized = -1;
        @Override
        public final boolean isInitialized() {
            byte isInitialized = memoizedIsInitialized;
            if (isInitialized == 1) return true;
            if (isInitialized == 0) return false;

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
        public void o1(com.google.protobuf.i_2 output)
                throws java.io.IOException {
            B2();
            if (((bitField0_ & 0x00000001) == 0x00000001)) {
                output.u0(1, getIdBytes());
            }
            if (((bitField0_ & 0x00000002) == 0x00000002)) {
                output.u0(2, getMetadataBytes());
            }
            if (((bitField0_ & 0x00000004) == 0x00000004)) {
                output.u0(3, getDataBytes());
            }
            this.e3().o1(output);
        }

        private int memoizedSerializedSize = -1;
        @Override
        public int B2() {
            int size = memoizedSerializedSize;
            if (size != -1) return size;

            size = 0;
            if (((bitField0_ & 0x00000001) == 0x00000001)) {
                size += com.google.protobuf.i_2
                        .h(1, getIdBytes());
            }
            if (((bitField0_ & 0x00000002) == 0x00000002)) {
                size += com.google.protobuf.i_2
                        .h(2, getMetadataBytes());
            }
            if (((bitField0_ & 0x00000004) == 0x00000004)) {
                size += com.google.protobuf.i_2
                        .h(3, getDataBytes());
            }
            size += this.e3().B2();
            memoizedSerializedSize = size;
            return size;
        }

        private static final long serialVersionUID = 0L;
        @Override
        protected Object R4() throws ObjectStreamException {
            return super.R4();
        }

        public static DataRecord parseFrom(
                com.google.protobuf.g_2 data)
                throws t_2 {
            return PARSER.e(data);
        }
        public static DataRecord parseFrom(
                com.google.protobuf.g_2 data,
                o_2 extensionRegistry)
                throws t_2 {
            return PARSER.b(data, extensionRegistry);
        }
        public static DataRecord parseFrom(byte[] data)
                throws t_2 {
            return PARSER.a(data);
        }
        public static DataRecord parseFrom(
                byte[] data,
                o_2 extensionRegistry)
                throws t_2 {
            return PARSER.q(data, extensionRegistry);
        }
        public static DataRecord parseFrom(InputStream input)
                throws IOException {
            return PARSER.l(input);
        }
        public static DataRecord parseFrom(
                InputStream input,
                o_2 extensionRegistry)
                throws IOException {
            return PARSER.v(input, extensionRegistry);
        }
        public static DataRecord parseDelimitedFrom(InputStream input)
                throws IOException {
            return PARSER.i(input);
        }
        public static DataRecord parseDelimitedFrom(
                InputStream input,
                o_2 extensionRegistry)
                throws IOException {
            return PARSER.s(input, extensionRegistry);
        }
        public static DataRecord parseFrom(
                com.google.protobuf.h_2 input)
                throws IOException {
            return PARSER.f(input);
        }
        public static DataRecord parseFrom(
                com.google.protobuf.h_2 input,
                o_2 extensionRegistry)
                throws IOException {
            return PARSER.w(input, extensionRegistry);
        }

        public static Builder newBuilder() { return Builder.create(); }
        @Override
        public Builder w0() { return newBuilder(); }
        public static Builder newBuilder(DataRecord prototype) {
            return newBuilder().mergeFrom(prototype);
        }
        @Override
        public Builder D() { return newBuilder(this); }

        @Override
        protected Builder L4(q_2.f_2 parent) {
            return new Builder(parent);
        }

        public static final class Builder extends
                q_2.e<Builder>
                implements DataRecordOrBuilder {
            public static final com.google.protobuf.k_2.b_2
            getDescriptor() {
                return SyncDataProto.dataRecordDescriptor;
            }

            @Override
            protected q_2.l_2
            p5() {
                return SyncDataProto.dataRecordFieldAccessorTable
                        .e(DataRecord.class, Builder.class);
            }

            // Construct using SyncDataProto.DataRecord.newBuilder()
            private Builder() {
                maybeForceBuilderInitialization();
            }

            private Builder(
                    q_2.f_2 parent) {
                super(parent);
                maybeForceBuilderInitialization();
            }
            private void maybeForceBuilderInitialization() {
                if (q_2.d_3) {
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
                metadata = "";
                bitField0_ = (bitField0_ & ~0x00000002);
                data = "";
                bitField0_ = (bitField0_ & ~0x00000004);
                return this;
            }

            @Override
            public Builder T() {
                return create().mergeFrom(l0());
            }

            @Override
            public Object clone() throws CloneNotSupportedException {
                return T();
            }

            @Override
            public com.google.protobuf.k_2.b_2
            S() {
                return SyncDataProto.dataRecordDescriptor;
            }

            @Override
            public DataRecord w() {
                return DataRecord.getDefaultInstance();
            }

            @Override
            public DataRecord build() {
                DataRecord result = l0();
                if (!result.isInitialized()) {
                    throw com.google.protobuf.a_2.a_3.f5(result);
                }
                return result;
            }

            @Override
            public DataRecord l0() {
                DataRecord result = new DataRecord(this);
                int from_bitField0_ = bitField0_;
                int to_bitField0_ = 0;
                if (((from_bitField0_ & 0x00000001) == 0x00000001)) {
                    to_bitField0_ |= 0x00000001;
                }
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
                t5();
                return result;
            }

            @Override
            public Builder a3(z_2 other) {
                if (other instanceof DataRecord) {
                    return mergeFrom((DataRecord)other);
                } else {
                    super.a3(other);
                    return this;
                }
            }

            public Builder mergeFrom(DataRecord other) {
                if (other == DataRecord.getDefaultInstance()) return this;
                if (other.hasId()) {
                    bitField0_ |= 0x00000001;
                    id = other.id;
                    u5();

                }
                if (other.hasMetadata()) {
                    bitField0_ |= 0x00000002;
                    metadata = other.metadata;
                    u5();

                }
                if (other.hasData()) {
                    bitField0_ |= 0x00000004;
                    data = other.data;
                    u5();

                }
                this.Z1(other.e3());
                return this;
            }

            @Override
            public final boolean isInitialized() {
                if (!hasId()) {

                    return false;
                }
                if (!hasMetadata()) {

                    return false;
                }
                return true;
            }

            @Override
            public Builder k0(
                    com.google.protobuf.h_2 input,
                    o_2 extensionRegistry)
                    throws IOException {
                DataRecord parsedMessage = null;
                try {
                    parsedMessage = PARSER.x(input, extensionRegistry);
                } catch (t_2 e) {
                    parsedMessage = (DataRecord) e.a();
                    throw e;
                } finally {
                    if (parsedMessage != null) {
                        mergeFrom(parsedMessage);
                    }
                }
                return this;
            }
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
                    com.google.protobuf.g_2 bs =
                            (com.google.protobuf.g_2) ref;
                    String s = bs.Z();
                    if (bs.C()) {
                        id = s;
                    }
                    return s;
                } else {
                    return (String) ref;
                }
            }
            @Override
            public com.google.protobuf.g_2
            getIdBytes() {
                Object ref = id;
                if (ref instanceof String) {
                    com.google.protobuf.g_2 b =
                            com.google.protobuf.g_2.n((String) ref);
                    id = b;
                    return b;
                } else {
                    return (com.google.protobuf.g_2) ref;
                }
            }
            public Builder setId(
                    String value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                bitField0_ |= 0x00000001;
                id = value;
                u5();
                return this;
            }
            public Builder setIdBytes(
                    com.google.protobuf.g_2 value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                bitField0_ |= 0x00000001;
                id = value;
                u5();
                return this;
            }
            public Builder clearId() {
                bitField0_ = (bitField0_ & ~0x00000001);
                id = getDefaultInstance().getId();
                u5();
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
                    com.google.protobuf.g_2 bs =
                            (com.google.protobuf.g_2) ref;
                    String s = bs.Z();
                    if (bs.C()) {
                        metadata = s;
                    }
                    return s;
                } else {
                    return (String) ref;
                }
            }
            @Override
            public com.google.protobuf.g_2
            getMetadataBytes() {
                Object ref = metadata;
                if (ref instanceof String) {
                    com.google.protobuf.g_2 b =
                            com.google.protobuf.g_2.n((String) ref);
                    metadata = b;
                    return b;
                } else {
                    return (com.google.protobuf.g_2) ref;
                }
            }
            public Builder setMetadata(
                    String value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                bitField0_ |= 0x00000002;
                metadata = value;
                u5();
                return this;
            }
            public Builder setMetadataBytes(
                    com.google.protobuf.g_2 value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                bitField0_ |= 0x00000002;
                metadata = value;
                u5();
                return this;
            }
            public Builder clearMetadata() {
                bitField0_ = (bitField0_ & ~0x00000002);
                metadata = getDefaultInstance().getMetadata();
                u5();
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
                    com.google.protobuf.g_2 bs =
                            (com.google.protobuf.g_2) ref;
                    String s = bs.Z();
                    if (bs.C()) {
                        data = s;
                    }
                    return s;
                } else {
                    return (String) ref;
                }
            }
            @Override
            public com.google.protobuf.g_2
            getDataBytes() {
                Object ref = data;
                if (ref instanceof String) {
                    com.google.protobuf.g_2 b =
                            com.google.protobuf.g_2.n((String) ref);
                    data = b;
                    return b;
                } else {
                    return (com.google.protobuf.g_2) ref;
                }
            }
            public Builder setData(
                    String value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                bitField0_ |= 0x00000004;
                data = value;
                u5();
                return this;
            }
            public Builder setDataBytes(
                    com.google.protobuf.g_2 value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                bitField0_ |= 0x00000004;
                data = value;
                u5();
                return this;
            }
            public Builder clearData() {
                bitField0_ = (bitField0_ & ~0x00000004);
                data = getDefaultInstance().getData();
                u5();
                return this;
            }
        }

        static {
            defaultInstance = new DataRecord(true);
            defaultInstance.initFields();
        }
    }

    public interface DataRecordOrBuilder extends
            c0_2 {

        boolean hasId();
        String getId();
        com.google.protobuf.g_2
        getIdBytes();

        boolean hasMetadata();
        String getMetadata();
        com.google.protobuf.g_2
        getMetadataBytes();

        boolean hasData();
        String getData();
        com.google.protobuf.g_2
        getDataBytes();
    }

    public static final class ItemList extends
            q_2
            implements ItemListOrBuilder {
        // Use ItemList.newBuilder() to construct.
        private ItemList(q_2.e<?> builder) {
            super(builder);
            this.unknownFields = builder.e3();
        }

        private ItemList(boolean noInit) {
            this.unknownFields = t0_2.f0();
        }

        private static final ItemList defaultInstance;

        public static ItemList getDefaultInstance() {
            return defaultInstance;
        }

        @Override
        public ItemList w() {
            return defaultInstance;
        }

        private final t0_2 unknownFields;

        @Override
        public final t0_2 e3() {
            return this.unknownFields;
        }

        private ItemList(
                com.google.protobuf.h_2 input,
                o_2 extensionRegistry)
                throws t_2 {
            initFields();
            int mutable_bitField0_ = 0;
            t0_2.b_2 unknownFields =
                    t0_2.E4();
            try {
                boolean done = false;
                while (!done) {
                    int tag = input.X();
                    switch (tag) {
                        case 0:
                            done = true;
                            break;
                        default: {
                            if (!Q4(input, unknownFields,
                                         extensionRegistry, tag)) {
                                done = true;
                            }
                            break;
                        }
                        case 10: {
                            if (!((mutable_bitField0_ & 0x00000001) == 0x00000001)) {
                                list = new ArrayList<DataRecord>();
                                mutable_bitField0_ |= 0x00000001;
                            }
                            list.add(input.F(DataRecord.PARSER, extensionRegistry));
                            break;
                        }
                    }
                }
            } catch (t_2 e) {
                throw e.j(this);
            } catch (java.io.IOException e) {
                throw new t_2(
                        e.getMessage()).j(this);
            } finally {
                if (((mutable_bitField0_ & 0x00000001) == 0x00000001)) {
                    list = java.util.Collections.unmodifiableList(list);
                }
                this.unknownFields = unknownFields.build();
                K4();
            }
        }
        public static final com.google.protobuf.k_2.b_2
        getDescriptor() {
            return SyncDataProto.itemListDescriptor;
        }

        @Override
        protected q_2.l_2
        I4() {
            return SyncDataProto.itemListFieldAccessorTable
                    .e(ItemList.class, Builder.class);
        }

        public static com.google.protobuf.e0_2<ItemList> PARSER =
                new com.google.protobuf.c_2<ItemList>() {
                    @Override
                    public ItemList x(
                            com.google.protobuf.h_2 input,
                            o_2 extensionRegistry)
                            throws t_2 {
                        return new ItemList(input, extensionRegistry);
                    }
                };

        @Override
        public e0_2<ItemList> A0() {
            return PARSER;
        }

        public static final int LIST_FIELD_NUMBER = 1;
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
        public void o1(com.google.protobuf.i_2 output)
                throws java.io.IOException {
            B2();
            for (int i = 0; i < list.size(); i++) {
                output.M0(1, list.get(i));
            }
            this.e3().o1(output);
        }

        private int memoizedSerializedSize = -1;
        @Override
        public int B2() {
            int size = memoizedSerializedSize;
            if (size != -1) return size;

            size = 0;
            for (int i = 0; i < list.size(); i++) {
                size += com.google.protobuf.i_2
                        .D(1, list.get(i));
            }
            size += this.e3().B2();
            memoizedSerializedSize = size;
            return size;
        }

        private static final long serialVersionUID = 0L;
        @Override
        protected Object R4() throws ObjectStreamException {
            return super.R4();
        }

        public static ItemList parseFrom(
                com.google.protobuf.g_2 data)
                throws t_2 {
            return PARSER.e(data);
        }
        public static ItemList parseFrom(
                com.google.protobuf.g_2 data,
                o_2 extensionRegistry)
                throws t_2 {
            return PARSER.b(data, extensionRegistry);
        }
        public static ItemList parseFrom(byte[] data)
                throws t_2 {
            return PARSER.a(data);
        }
        public static ItemList parseFrom(
                byte[] data,
                o_2 extensionRegistry)
                throws t_2 {
            return PARSER.q(data, extensionRegistry);
        }
        public static ItemList parseFrom(InputStream input)
                throws IOException {
            return PARSER.l(input);
        }
        public static ItemList parseFrom(
                InputStream input,
                o_2 extensionRegistry)
                throws IOException {
            return PARSER.v(input, extensionRegistry);
        }
        public static ItemList parseDelimitedFrom(InputStream input)
                throws IOException {
            return PARSER.i(input);
        }
        public static ItemList parseDelimitedFrom(
                InputStream input,
                o_2 extensionRegistry)
                throws IOException {
            return PARSER.s(input, extensionRegistry);
        }
        public static ItemList parseFrom(
                com.google.protobuf.h_2 input)
                throws IOException {
            return PARSER.f(input);
        }
        public static ItemList parseFrom(
                com.google.protobuf.h_2 input,
                o_2 extensionRegistry)
                throws IOException {
            return PARSER.w(input, extensionRegistry);
        }

        public static Builder newBuilder() { return Builder.create(); }
        @Override
        public Builder w0() { return newBuilder(); }
        public static Builder newBuilder(ItemList prototype) {
            return newBuilder().mergeFrom(prototype);
        }
        @Override
        public Builder D() { return newBuilder(this); }

        @Override
        protected Builder L4(q_2.f_2 parent) {
            return new Builder(parent);
        }

        public static final class Builder extends
                q_2.e<Builder>
                implements ItemListOrBuilder {
            public static final com.google.protobuf.k_2.b_2
            getDescriptor() {
                return SyncDataProto.itemListDescriptor;
            }

            @Override
            protected q_2.l_2
            p5() {
                return SyncDataProto.itemListFieldAccessorTable
                        .e(ItemList.class, Builder.class);
            }

            // Construct using SyncDataProto.ItemList.newBuilder()
            private Builder() {
                maybeForceBuilderInitialization();
            }

            private Builder(
                    q_2.f_2 parent) {
                super(parent);
                maybeForceBuilderInitialization();
            }
            private void maybeForceBuilderInitialization() {
                if (q_2.d_3) {
                    getListFieldBuilder();
                }
            }
            private static Builder create() {
                return new Builder();
            }

            @Override
            public Builder clear() {
                super.clear();
                if (listBuilder == null) {
                    list = java.util.Collections.emptyList();
                    bitField0_ = (bitField0_ & ~0x00000001);
                } else {
                    listBuilder.h();
                }
                return this;
            }

            @Override
            public Builder T() {
                return create().mergeFrom(l0());
            }

            @Override
            public Object clone() throws CloneNotSupportedException {
                return T();
            }

            @Override
            public com.google.protobuf.k_2.b_2
            S() {
                return SyncDataProto.itemListDescriptor;
            }

            @Override
            public ItemList w() {
                return ItemList.getDefaultInstance();
            }

            @Override
            public ItemList build() {
                ItemList result = l0();
                if (!result.isInitialized()) {
                    throw com.google.protobuf.a_2.a_3.f5(result);
                }
                return result;
            }

            @Override
            public ItemList l0() {
                ItemList result = new ItemList(this);
                int from_bitField0_ = bitField0_;
                if (listBuilder == null) {
                    if (((from_bitField0_ & 0x00000001) == 0x00000001)) {
                        list = java.util.Collections.unmodifiableList(list);
                        bitField0_ = (bitField0_ & ~0x00000001);
                    }
                    result.list = list;
                } else {
                    result.list = listBuilder.g();
                }
                t5();
                return result;
            }

            @Override
            public Builder a3(z_2 other) {
                if (other instanceof ItemList) {
                    return mergeFrom((ItemList)other);
                } else {
                    super.a3(other);
                    return this;
                }
            }

            public Builder mergeFrom(ItemList other) {
                if (other == ItemList.getDefaultInstance()) return this;
                if (listBuilder == null) {
                    if (!other.list.isEmpty()) {
                        if (list.isEmpty()) {
                            list = other.list;
                            bitField0_ = (bitField0_ & ~0x00000001);
                        } else {
                            ensureListIsMutable();
                            list.addAll(other.list);
                        }
                        u5();
                    }
                } else {
                    if (!other.list.isEmpty()) {
                        if (listBuilder.u()) {
                            listBuilder.i();
                            listBuilder = null;
                            list = other.list;
                            bitField0_ = (bitField0_ & ~0x00000001);
                            listBuilder =
                                    q_2.d_3 ?
                                            getListFieldBuilder() : null;
                        } else {
                            listBuilder.b(other.list);
                        }
                    }
                }
                this.Z1(other.e3());
                return this;
            }

            @Override
            public final boolean isInitialized() {
                for (int i = 0; i < getListCount(); i++) {
                    if (!getList(i).isInitialized()) {

                        return false;
                    }
                }
                return true;
            }

            @Override
            public Builder k0(
                    com.google.protobuf.h_2 input,
                    o_2 extensionRegistry)
                    throws IOException {
                ItemList parsedMessage = null;
                try {
                    parsedMessage = PARSER.x(input, extensionRegistry);
                } catch (t_2 e) {
                    parsedMessage = (ItemList) e.a();
                    throw e;
                } finally {
                    if (parsedMessage != null) {
                        mergeFrom(parsedMessage);
                    }
                }
                return this;
            }
            private int bitField0_;

            private List<DataRecord> list =
                    java.util.Collections.emptyList();
            private void ensureListIsMutable() {
                if (!((bitField0_ & 0x00000001) == 0x00000001)) {
                    list = new ArrayList<DataRecord>(list);
                    bitField0_ |= 0x00000001;
                }
            }

            private h0_2<
                    DataRecord, DataRecord.Builder, DataRecordOrBuilder> listBuilder;

            @Override
            public List<DataRecord> getListList() {
                if (listBuilder == null) {
                    return java.util.Collections.unmodifiableList(list);
                } else {
                    return listBuilder.q();
                }
            }
            @Override
            public int getListCount() {
                if (listBuilder == null) {
                    return list.size();
                } else {
                    return listBuilder.n();
                }
            }
            @Override
            public DataRecord getList(int index) {
                if (listBuilder == null) {
                    return list.get(index);
                } else {
                    return listBuilder.o(index);
                }
            }
            public Builder setList(
                    int index, DataRecord value) {
                if (listBuilder == null) {
                    if (value == null) {
                        throw new NullPointerException();
                    }
                    ensureListIsMutable();
                    list.set(index, value);
                    u5();
                } else {
                    listBuilder.x(index, value);
                }
                return this;
            }
            public Builder setList(
                    int index, DataRecord.Builder builderForValue) {
                if (listBuilder == null) {
                    ensureListIsMutable();
                    list.set(index, builderForValue.build());
                    u5();
                } else {
                    listBuilder.x(index, builderForValue.build());
                }
                return this;
            }
            public Builder addList(DataRecord value) {
                if (listBuilder == null) {
                    if (value == null) {
                        throw new NullPointerException();
                    }
                    ensureListIsMutable();
                    list.add(value);
                    u5();
                } else {
                    listBuilder.f(value);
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
                    list.add(index, value);
                    u5();
                } else {
                    listBuilder.e(index, value);
                }
                return this;
            }
            public Builder addList(
                    DataRecord.Builder builderForValue) {
                if (listBuilder == null) {
                    ensureListIsMutable();
                    list.add(builderForValue.build());
                    u5();
                } else {
                    listBuilder.f(builderForValue.build());
                }
                return this;
            }
            public Builder addList(
                    int index, DataRecord.Builder builderForValue) {
                if (listBuilder == null) {
                    ensureListIsMutable();
                    list.add(index, builderForValue.build());
                    u5();
                } else {
                    listBuilder.e(index, builderForValue.build());
                }
                return this;
            }
            public Builder addAllList(
                    Iterable<? extends DataRecord> values) {
                if (listBuilder == null) {
                    ensureListIsMutable();
                    com.google.protobuf.b_2.a_2.C4(
                            values, list);
                    u5();
                } else {
                    listBuilder.b(values);
                }
                return this;
            }
            public Builder clearList() {
                if (listBuilder == null) {
                    list = java.util.Collections.emptyList();
                    bitField0_ = (bitField0_ & ~0x00000001);
                    u5();
                } else {
                    listBuilder.h();
                }
                return this;
            }
            public Builder removeList(int index) {
                if (listBuilder == null) {
                    ensureListIsMutable();
                    list.remove(index);
                    u5();
                } else {
                    listBuilder.w(index);
                }
                return this;
            }
            public DataRecord.Builder getListBuilder(
                    int index) {
                return getListFieldBuilder().l(index);
            }
            @Override
            public DataRecordOrBuilder getListOrBuilder(
                    int index) {
                if (listBuilder == null) {
                    return list.get(index);
                } else {
                    return listBuilder.r(index);
                }
            }
            @Override
            public List<? extends DataRecordOrBuilder>
            getListOrBuilderList() {
                if (listBuilder != null) {
                    return listBuilder.s();
                } else {
                    return java.util.Collections.unmodifiableList(list);
                }
            }
            public DataRecord.Builder addListBuilder() {
                return getListFieldBuilder().d(
                        DataRecord.getDefaultInstance());
            }
            public DataRecord.Builder addListBuilder(
                    int index) {
                return getListFieldBuilder().c(
                        index, DataRecord.getDefaultInstance());
            }
            public List<DataRecord.Builder>
            getListBuilderList() {
                return getListFieldBuilder().m();
            }
            private h0_2<
                    DataRecord, DataRecord.Builder, DataRecordOrBuilder>
            getListFieldBuilder() {
                if (listBuilder == null) {
                    listBuilder = new h0_2<
                            DataRecord, DataRecord.Builder, DataRecordOrBuilder>(
                            list,
                            ((bitField0_ & 0x00000001) == 0x00000001),
                            o5(),
                            q5());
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

    public interface ItemListOrBuilder extends
            c0_2 {

        List<DataRecord>
        getListList();
        DataRecord getList(int index);
        int getListCount();
        List<? extends DataRecordOrBuilder>
        getListOrBuilderList();
        DataRecordOrBuilder getListOrBuilder(
                int index);
    }

    public static final class DataItem extends
            q_2
            implements DataItemOrBuilder {
        // Use DataItem.newBuilder() to construct.
        private DataItem(q_2.e<?> builder) {
            super(builder);
            this.unknownFields = builder.e3();
        }

        private DataItem(boolean noInit) {
            this.unknownFields = t0_2.f0();
        }

        private static final DataItem defaultInstance;

        public static DataItem getDefaultInstance() {
            return defaultInstance;
        }

        @Override
        public DataItem w() {
            return defaultInstance;
        }

        private final t0_2 unknownFields;

        @Override
        public final t0_2 e3() {
            return this.unknownFields;
        }

        private DataItem(
                com.google.protobuf.h_2 input,
                o_2 extensionRegistry)
                throws t_2 {
            initFields();
            t0_2.b_2 unknownFields =
                    t0_2.E4();
            try {
                boolean done = false;
                while (!done) {
                    int tag = input.X();
                    switch (tag) {
                        case 0:
                            done = true;
                            break;
                        default: {
                            if (!Q4(input, unknownFields,
                                         extensionRegistry, tag)) {
                                done = true;
                            }
                            break;
                        }
                        case 10: {
                            com.google.protobuf.g_2 bs = input.v();
                            bitField0_ |= 0x00000001;
                            id = bs;
                            break;
                        }
                        case 18: {
                            com.google.protobuf.g_2 bs = input.v();
                            bitField0_ |= 0x00000002;
                            name = bs;
                            break;
                        }
                    }
                }
            } catch (t_2 e) {
                throw e.j(this);
            } catch (java.io.IOException e) {
                throw new t_2(
                        e.getMessage()).j(this);
            } finally {
                this.unknownFields = unknownFields.build();
                K4();
            }
        }
        public static final com.google.protobuf.k_2.b_2
        getDescriptor() {
            return SyncDataProto.dataItemDescriptor;
        }

        @Override
        protected q_2.l_2
        I4() {
            return SyncDataProto.dataItemFieldAccessorTable
                    .e(DataItem.class, Builder.class);
        }

        public static com.google.protobuf.e0_2<DataItem> PARSER =
                new com.google.protobuf.c_2<DataItem>() {
                    @Override
                    public DataItem x(
                            com.google.protobuf.h_2 input,
                            o_2 extensionRegistry)
                            throws t_2 {
                        return new DataItem(input, extensionRegistry);
                    }
                };

        @Override
        public e0_2<DataItem> A0() {
            return PARSER;
        }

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
                com.google.protobuf.g_2 bs =
                        (com.google.protobuf.g_2) ref;
                String s = bs.Z();
                if (bs.C()) {
                    id = s;
                }
                return s;
            }
        }
        @Override
        public com.google.protobuf.g_2
        getIdBytes() {
            Object ref = id;
            if (ref instanceof String) {
                com.google.protobuf.g_2 b =
                        com.google.protobuf.g_2.n((String) ref);
                id = b;
                return b;
            } else {
                return (com.google.protobuf.g_2) ref;
            }
        }

        public static final int NAME_FIELD_NUMBER = 2;
        private Object name;
        @Override
        public boolean hasData() {
            return ((bitField0_ & 0x00000002) == 0x00000002);
        }
        @Override
        public String getData() {
            Object ref = name;
            if (ref instanceof String) {
                return (String) ref;
            } else {
                com.google.protobuf.g_2 bs =
                        (com.google.protobuf.g_2) ref;
                String s = bs.Z();
                if (bs.C()) {
                    name = s;
                }
                return s;
            }
        }
        @Override
        public com.google.protobuf.g_2
        getDataBytes() {
            Object ref = name;
            if (ref instanceof String) {
                com.google.protobuf.g_2 b =
                        com.google.protobuf.g_2.n((String) ref);
                name = b;
                return b;
            } else {
                return (com.google.protobuf.g_2) ref;
            }
        }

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

            if (!hasId()) {
                memoizedIsInitialized = 0;
                return false;
            }
            memoizedIsInitialized = 1;
            return true;
        }

        @Override
        public void o1(com.google.protobuf.i_2 output)
                throws java.io.IOException {
            B2();
            if (((bitField0_ & 0x00000001) == 0x00000001)) {
                output.u0(1, getIdBytes());
            }
            if (((bitField0_ & 0x00000002) == 0x00000002)) {
                output.u0(2, getDataBytes());
            }
            this.e3().o1(output);
        }

        private int memoizedSerializedSize = -1;
        @Override
        public int B2() {
            int size = memoizedSerializedSize;
            if (size != -1) return size;

            size = 0;
            if (((bitField0_ & 0x00000001) == 0x00000001)) {
                size += com.google.protobuf.i_2
                        .h(1, getIdBytes());
            }
            if (((bitField0_ & 0x00000002) == 0x00000002)) {
                size += com.google.protobuf.i_2
                        .h(2, getDataBytes());
            }
            size += this.e3().B2();
            memoizedSerializedSize = size;
            return size;
        }

        private static final long serialVersionUID = 0L;
        @Override
        protected Object R4() throws ObjectStreamException {
            return super.R4();
        }

        public static DataItem parseFrom(
                com.google.protobuf.g_2 data)
                throws t_2 {
            return PARSER.e(data);
        }
        public static DataItem parseFrom(
                com.google.protobuf.g_2 data,
                o_2 extensionRegistry)
                throws t_2 {
            return PARSER.b(data, extensionRegistry);
        }
        public static DataItem parseFrom(byte[] data)
                throws t_2 {
            return PARSER.a(data);
        }
        public static DataItem parseFrom(
                byte[] data,
                o_2 extensionRegistry)
                throws t_2 {
            return PARSER.q(data, extensionRegistry);
        }
        public static DataItem parseFrom(InputStream input)
                throws IOException {
            return PARSER.l(input);
        }
        public static DataItem parseFrom(
                InputStream input,
                o_2 extensionRegistry)
                throws IOException {
            return PARSER.v(input, extensionRegistry);
        }
        public static DataItem parseDelimitedFrom(InputStream input)
                throws IOException {
            return PARSER.i(input);
        }
        public static DataItem parseDelimitedFrom(
                InputStream input,
                o_2 extensionRegistry)
                throws IOException {
            return PARSER.s(input, extensionRegistry);
        }
        public static DataItem parseFrom(
                com.google.protobuf.h_2 input)
                throws IOException {
            return PARSER.f(input);
        }
        public static DataItem parseFrom(
                com.google.protobuf.h_2 input,
                o_2 extensionRegistry)
                throws IOException {
            return PARSER.w(input, extensionRegistry);
        }

        public static Builder newBuilder() { return Builder.create(); }
        @Override
        public Builder w0() { return newBuilder(); }
        public static Builder newBuilder(DataItem prototype) {
            return newBuilder().mergeFrom(prototype);
        }
        @Override
        public Builder D() { return newBuilder(this); }

        @Override
        protected Builder L4(q_2.f_2 parent) {
            return new Builder(parent);
        }

        public static final class Builder extends
                q_2.e<Builder>
                implements DataItemOrBuilder {
            public static final com.google.protobuf.k_2.b_2
            getDescriptor() {
                return SyncDataProto.dataItemDescriptor;
            }

            @Override
            protected q_2.l_2
            p5() {
                return SyncDataProto.dataItemFieldAccessorTable
                        .e(DataItem.class, Builder.class);
            }

            // Construct using SyncDataProto.DataItem.newBuilder()
            private Builder() {
                maybeForceBuilderInitialization();
            }

            private Builder(
                    q_2.f_2 parent) {
                super(parent);
                maybeForceBuilderInitialization();
            }
            private void maybeForceBuilderInitialization() {
                if (q_2.d_3) {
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
            public Builder T() {
                return create().mergeFrom(l0());
            }

            @Override
            public Object clone() throws CloneNotSupportedException {
                return T();
            }

            @Override
            public com.google.protobuf.k_2.b_2
            S() {
                return SyncDataProto.dataItemDescriptor;
            }

            @Override
            public DataItem w() {
                return DataItem.getDefaultInstance();
            }

            @Override
            public DataItem build() {
                DataItem result = l0();
                if (!result.isInitialized()) {
                    throw com.google.protobuf.a_2.a_3.f5(result);
                }
                return result;
            }

            @Override
            public DataItem l0() {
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
                t5();
                return result;
            }

            @Override
            public Builder a3(z_2 other) {
                if (other instanceof DataItem) {
                    return mergeFrom((DataItem)other);
                } else {
                    super.a3(other);
                    return this;
                }
            }

            public Builder mergeFrom(DataItem other) {
                if (other == DataItem.getDefaultInstance()) return this;
                if (other.hasId()) {
                    bitField0_ |= 0x00000001;
                    id = other.id;
                    u5();

                }
                if (other.hasData()) {
                    bitField0_ |= 0x00000002;
                    name = other.name;
                    u5();

                }
                this.Z1(other.e3());
                return this;
            }

            @Override
            public final boolean isInitialized() {
                if (!hasId()) {

                    return false;
                }
                return true;
            }

            @Override
            public Builder k0(
                    com.google.protobuf.h_2 input,
                    o_2 extensionRegistry)
                    throws IOException {
                DataItem parsedMessage = null;
                try {
                    parsedMessage = PARSER.x(input, extensionRegistry);
                } catch (t_2 e) {
                    parsedMessage = (DataItem) e.a();
                    throw e;
                } finally {
                    if (parsedMessage != null) {
                        mergeFrom(parsedMessage);
                    }
                }
                return this;
            }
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
                    com.google.protobuf.g_2 bs =
                            (com.google.protobuf.g_2) ref;
                    String s = bs.Z();
                    if (bs.C()) {
                        id = s;
                    }
                    return s;
                } else {
                    return (String) ref;
                }
            }
            @Override
            public com.google.protobuf.g_2
            getIdBytes() {
                Object ref = id;
                if (ref instanceof String) {
                    com.google.protobuf.g_2 b =
                            com.google.protobuf.g_2.n((String) ref);
                    id = b;
                    return b;
                } else {
                    return (com.google.protobuf.g_2) ref;
                }
            }
            public Builder setId(
                    String value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                bitField0_ |= 0x00000001;
                id = value;
                u5();
                return this;
            }
            public Builder setIdBytes(
                    com.google.protobuf.g_2 value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                bitField0_ |= 0x00000001;
                id = value;
                u5();
                return this;
            }

            private Object name = "";
            @Override
            public boolean hasData() {
                return ((bitField0_ & 0x00000002) == 0x00000002);
            }
            @Override
            public String getData() {
                Object ref = name;
                if (!(ref instanceof String)) {
                    com.google.protobuf.g_2 bs =
                            (com.google.protobuf.g_2) ref;
                    String s = bs.Z();
                    if (bs.C()) {
                        name = s;
                    }
                    return s;
                } else {
                    return (String) ref;
                }
            }
            @Override
            public com.google.protobuf.g_2
            getDataBytes() {
                Object ref = name;
                if (ref instanceof String) {
                    com.google.protobuf.g_2 b =
                            com.google.protobuf.g_2.n((String) ref);
                    name = b;
                    return b;
                } else {
                    return (com.google.protobuf.g_2) ref;
                }
            }
            public Builder setData(
                    String value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                bitField0_ |= 0x00000002;
                name = value;
                u5();
                return this;
            }
            public Builder setNameBytes(
                    com.google.protobuf.g_2 value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                bitField0_ |= 0x00000002;
                name = value;
                u5();
                return this;
            }

            public Builder clearName() {
                bitField0_ = (bitField0_ & ~0x00000002);
                name = getDefaultInstance().getData();
                u5();
                return this;
            }
            public Builder clearId() {
                bitField0_ = (bitField0_ & ~0x00000001);
                id = getDefaultInstance().getId();
                u5();
                return this;
            }
        }

        static {
            defaultInstance = new DataItem(true);
            defaultInstance.initFields();
        }
    }

    public interface DataItemOrBuilder extends
            c0_2 {

        boolean hasId();
        String getId();
        com.google.protobuf.g_2
        getIdBytes();

        boolean hasData();
        String getData();
        com.google.protobuf.g_2
        getDataBytes();
    }

    public static final class DataList extends
            q_2
            implements DataListOrBuilder {
        // Use DataList.newBuilder() to construct.
        private DataList(q_2.e<?> builder) {
            super(builder);
            this.unknownFields = builder.e3();
        }

        private DataList(boolean noInit) {
            this.unknownFields = t0_2.f0();
        }

        private static final DataList defaultInstance;

        public static DataList getDefaultInstance() {
            return defaultInstance;
        }

        @Override
        public DataList w() {
            return defaultInstance;
        }

        private final t0_2 unknownFields;

        @Override
        public final t0_2 e3() {
            return this.unknownFields;
        }

        private DataList(
                com.google.protobuf.h_2 input,
                o_2 extensionRegistry)
                throws t_2 {
            initFields();
            int mutable_bitField0_ = 0;
            t0_2.b_2 unknownFields =
                    t0_2.E4();
            try {
                boolean done = false;
                while (!done) {
                    int tag = input.X();
                    switch (tag) {
                        case 0:
                            done = true;
                            break;
                        default: {
                            if (!Q4(input, unknownFields,
                                         extensionRegistry, tag)) {
                                done = true;
                            }
                            break;
                        }
                        case 10: {
                            com.google.protobuf.g_2 bs = input.v();
                            bitField0_ |= 0x00000001;
                            metadata = bs;
                            break;
                        }
                        case 18: {
                            com.google.protobuf.g_2 bs = input.v();
                            bitField0_ |= 0x00000002;
                            parentId = bs;
                            break;
                        }
                        case 26: {
                            if (!((mutable_bitField0_ & 0x00000004) == 0x00000004)) {
                                list = new ArrayList<DataItem>();
                                mutable_bitField0_ |= 0x00000004;
                            }
                            list.add(input.F(DataItem.PARSER, extensionRegistry));
                            break;
                        }
                    }
                }
            } catch (t_2 e) {
                throw e.j(this);
            } catch (java.io.IOException e) {
                throw new t_2(
                        e.getMessage()).j(this);
            } finally {
                if (((mutable_bitField0_ & 0x00000004) == 0x00000004)) {
                    list = java.util.Collections.unmodifiableList(list);
                }
                this.unknownFields = unknownFields.build();
                K4();
            }
        }
        public static final com.google.protobuf.k_2.b_2
        getDescriptor() {
            return SyncDataProto.dataListDescriptor;
        }

        @Override
        protected q_2.l_2
        I4() {
            return SyncDataProto.dataListFieldAccessorTable
                    .e(DataList.class, Builder.class);
        }

        public static com.google.protobuf.e0_2<DataList> PARSER =
                new com.google.protobuf.c_2<DataList>() {
                    @Override
                    public DataList x(
                            com.google.protobuf.h_2 input,
                            o_2 extensionRegistry)
                            throws t_2 {
                        return new DataList(input, extensionRegistry);
                    }
                };

        @Override
        public e0_2<DataList> A0() {
            return PARSER;
        }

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
                com.google.protobuf.g_2 bs =
                        (com.google.protobuf.g_2) ref;
                String s = bs.Z();
                if (bs.C()) {
                    metadata = s;
                }
                return s;
            }
        }
        @Override
        public com.google.protobuf.g_2
        getMetadataBytes() {
            Object ref = metadata;
            if (ref instanceof String) {
                com.google.protobuf.g_2 b =
                        com.google.protobuf.g_2.n((String) ref);
                metadata = b;
                return b;
            } else {
                return (com.google.protobuf.g_2) ref;
            }
        }

        public static final int PARENT_ID_FIELD_NUMBER = 2;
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
                com.google.protobuf.g_2 bs =
                        (com.google.protobuf.g_2) ref;
                String s = bs.Z();
                if (bs.C()) {
                    parentId = s;
                }
                return s;
            }
        }
        @Override
        public com.google.protobuf.g_2
        getParentIdBytes() {
            Object ref = parentId;
            if (ref instanceof String) {
                com.google.protobuf.g_2 b =
                        com.google.protobuf.g_2.n((String) ref);
                parentId = b;
                return b;
            } else {
                return (com.google.protobuf.g_2) ref;
            }
        }

        public static final int LIST_FIELD_NUMBER = 3;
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
        public void o1(com.google.protobuf.i_2 output)
                throws java.io.IOException {
            B2();
            if (((bitField0_ & 0x00000001) == 0x00000001)) {
                output.u0(1, getMetadataBytes());
            }
            if (((bitField0_ & 0x00000002) == 0x00000002)) {
                output.u0(2, getParentIdBytes());
            }
            for (int i = 0; i < list.size(); i++) {
                output.M0(3, list.get(i));
            }
            this.e3().o1(output);
        }

        private int memoizedSerializedSize = -1;
        @Override
        public int B2() {
            int size = memoizedSerializedSize;
            if (size != -1) return size;

            size = 0;
            if (((bitField0_ & 0x00000001) == 0x00000001)) {
                size += com.google.protobuf.i_2
                        .h(1, getMetadataBytes());
            }
            if (((bitField0_ & 0x00000002) == 0x00000002)) {
                size += com.google.protobuf.i_2
                        .h(2, getParentIdBytes());
            }
            for (int i = 0; i < list.size(); i++) {
                size += com.google.protobuf.i_2
                        .D(3, list.get(i));
            }
            size += this.e3().B2();
            memoizedSerializedSize = size;
            return size;
        }

        private static final long serialVersionUID = 0L;
        @Override
        protected Object R4() throws ObjectStreamException {
            return super.R4();
        }

        public static DataList parseFrom(
                com.google.protobuf.g_2 data)
                throws t_2 {
            return PARSER.e(data);
        }
        public static DataList parseFrom(
                com.google.protobuf.g_2 data,
                o_2 extensionRegistry)
                throws t_2 {
            return PARSER.b(data, extensionRegistry);
        }
        public static DataList parseFrom(byte[] data)
                throws t_2 {
            return PARSER.a(data);
        }
        public static DataList parseFrom(
                byte[] data,
                o_2 extensionRegistry)
                throws t_2 {
            return PARSER.q(data, extensionRegistry);
        }
        public static DataList parseFrom(InputStream input)
                throws IOException {
            return PARSER.l(input);
        }
        public static DataList parseFrom(
                InputStream input,
                o_2 extensionRegistry)
                throws IOException {
            return PARSER.v(input, extensionRegistry);
        }
        public static DataList parseDelimitedFrom(InputStream input)
                throws IOException {
            return PARSER.i(input);
        }
        public static DataList parseDelimitedFrom(
                InputStream input,
                o_2 extensionRegistry)
                throws IOException {
            return PARSER.s(input, extensionRegistry);
        }
        public static DataList parseFrom(
                com.google.protobuf.h_2 input)
                throws IOException {
            return PARSER.f(input);
        }
        public static DataList parseFrom(
                com.google.protobuf.h_2 input,
                o_2 extensionRegistry)
                throws IOException {
            return PARSER.w(input, extensionRegistry);
        }

        public static Builder newBuilder() { return Builder.create(); }
        @Override
        public Builder w0() { return newBuilder(); }
        public static Builder newBuilder(DataList prototype) {
            return newBuilder().mergeFrom(prototype);
        }
        @Override
        public Builder D() { return newBuilder(this); }

        @Override
        protected Builder L4(q_2.f_2 parent) {
            return new Builder(parent);
        }

        public static final class Builder extends
                q_2.e<Builder>
                implements DataListOrBuilder {
            public static final com.google.protobuf.k_2.b_2
            getDescriptor() {
                return SyncDataProto.dataListDescriptor;
            }

            @Override
            protected q_2.l_2
            p5() {
                return SyncDataProto.dataListFieldAccessorTable
                        .e(DataList.class, Builder.class);
            }

            // Construct using SyncDataProto.DataList.newBuilder()
            private Builder() {
                maybeForceBuilderInitialization();
            }

            private Builder(
                    q_2.f_2 parent) {
                super(parent);
                maybeForceBuilderInitialization();
            }
            private void maybeForceBuilderInitialization() {
                if (q_2.d_3) {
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
                    listBuilder.h();
                }
                return this;
            }

            @Override
            public Builder T() {
                return create().mergeFrom(l0());
            }

            @Override
            public Object clone() throws CloneNotSupportedException {
                return T();
            }

            @Override
            public com.google.protobuf.k_2.b_2
            S() {
                return SyncDataProto.dataListDescriptor;
            }

            @Override
            public DataList w() {
                return DataList.getDefaultInstance();
            }

            @Override
            public DataList build() {
                DataList result = l0();
                if (!result.isInitialized()) {
                    throw com.google.protobuf.a_2.a_3.f5(result);
                }
                return result;
            }

            @Override
            public DataList l0() {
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
                    if (((bitField0_ & 0x00000004) == 0x00000004)) {
                        list = java.util.Collections.unmodifiableList(list);
                        bitField0_ = (bitField0_ & ~0x00000004);
                    }
                    result.list = list;
                } else {
                    result.list = listBuilder.g();
                }
                result.bitField0_ = to_bitField0_;
                t5();
                return result;
            }

            @Override
            public Builder a3(z_2 other) {
                if (other instanceof DataList) {
                    return mergeFrom((DataList)other);
                } else {
                    super.a3(other);
                    return this;
                }
            }

            public Builder mergeFrom(DataList other) {
                if (other == DataList.getDefaultInstance()) return this;
                if (other.hasMetadata()) {
                    bitField0_ |= 0x00000001;
                    metadata = other.metadata;
                    u5();

                }
                if (other.hasParentId()) {
                    bitField0_ |= 0x00000002;
                    parentId = other.parentId;
                    u5();

                }
                if (listBuilder == null) {
                    if (!other.list.isEmpty()) {
                        if (list.isEmpty()) {
                            list = other.list;
                            bitField0_ = (bitField0_ & ~0x00000004);
                        } else {
                            ensureListIsMutable();
                            list.addAll(other.list);
                        }
                        u5();
                    }
                } else {
                    if (!other.list.isEmpty()) {
                        if (listBuilder.u()) {
                            listBuilder.i();
                            listBuilder = null;
                            list = other.list;
                            bitField0_ = (bitField0_ & ~0x00000004);
                            listBuilder =
                                    q_2.d_3 ?
                                            getListFieldBuilder() : null;
                        } else {
                            listBuilder.b(other.list);
                        }
                    }
                }
                this.Z1(other.e3());
                return this;
            }

            @Override
            public final boolean isInitialized() {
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
            public Builder k0(
                    com.google.protobuf.h_2 input,
                    o_2 extensionRegistry)
                    throws IOException {
                DataList parsedMessage = null;
                try {
                    parsedMessage = PARSER.x(input, extensionRegistry);
                } catch (t_2 e) {
                    parsedMessage = (DataList) e.a();
                    throw e;
                } finally {
                    if (parsedMessage != null) {
                        mergeFrom(parsedMessage);
                    }
                }
                return this;
            }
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
                    com.google.protobuf.g_2 bs =
                            (com.google.protobuf.g_2) ref;
                    String s = bs.Z();
                    if (bs.C()) {
                        metadata = s;
                    }
                    return s;
                } else {
                    return (String) ref;
                }
            }
            @Override
            public com.google.protobuf.g_2
            getMetadataBytes() {
                Object ref = metadata;
                if (ref instanceof String) {
                    com.google.protobuf.g_2 b =
                            com.google.protobuf.g_2.n((String) ref);
                    metadata = b;
                    return b;
                } else {
                    return (com.google.protobuf.g_2) ref;
                }
            }
            public Builder setMetadata(
                    String value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                bitField0_ |= 0x00000001;
                metadata = value;
                u5();
                return this;
            }
            public Builder setMetadataBytes(
                    com.google.protobuf.g_2 value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                bitField0_ |= 0x00000001;
                metadata = value;
                u5();
                return this;
            }
            public Builder clearMetadata() {
                bitField0_ = (bitField0_ & ~0x00000001);
                metadata = getDefaultInstance().getMetadata();
                u5();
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
                    com.google.protobuf.g_2 bs =
                            (com.google.protobuf.g_2) ref;
                    String s = bs.Z();
                    if (bs.C()) {
                        parentId = s;
                    }
                    return s;
                } else {
                    return (String) ref;
                }
            }
            @Override
            public com.google.protobuf.g_2
            getParentIdBytes() {
                Object ref = parentId;
                if (ref instanceof String) {
                    com.google.protobuf.g_2 b =
                            com.google.protobuf.g_2.n((String) ref);
                    parentId = b;
                    return b;
                } else {
                    return (com.google.protobuf.g_2) ref;
                }
            }
            public Builder setParentId(
                    String value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                bitField0_ |= 0x00000002;
                parentId = value;
                u5();
                return this;
            }
            public Builder setParentIdBytes(
                    com.google.protobuf.g_2 value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                bitField0_ |= 0x00000002;
                parentId = value;
                u5();
                return this;
            }
            public Builder clearParentId() {
                bitField0_ = (bitField0_ & ~0x00000002);
                parentId = getDefaultInstance().getParentId();
                u5();
                return this;
            }

            private List<DataItem> list =
                    java.util.Collections.emptyList();
            private void ensureListIsMutable() {
                if (!((bitField0_ & 0x00000004) == 0x00000004)) {
                    list = new ArrayList<DataItem>(list);
                    bitField0_ |= 0x00000004;
                }
            }

            private h0_2<
                    DataItem, DataItem.Builder, DataItemOrBuilder> listBuilder;

            @Override
            public List<DataItem> getListList() {
                if (listBuilder == null) {
                    return java.util.Collections.unmodifiableList(list);
                } else {
                    return listBuilder.q();
                }
            }
            @Override
            public int getListCount() {
                if (listBuilder == null) {
                    return list.size();
                } else {
                    return listBuilder.n();
                }
            }
            @Override
            public DataItem getList(int index) {
                if (listBuilder == null) {
                    return list.get(index);
                } else {
                    return listBuilder.o(index);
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
                    u5();
                } else {
                    listBuilder.x(index, value);
                }
                return this;
            }
            public Builder setList(
                    int index, DataItem.Builder builderForValue) {
                if (listBuilder == null) {
                    ensureListIsMutable();
                    list.set(index, builderForValue.build());
                    u5();
                } else {
                    listBuilder.x(index, builderForValue.build());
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
                    u5();
                } else {
                    listBuilder.f(value);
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
                    u5();
                } else {
                    listBuilder.e(index, value);
                }
                return this;
            }
            public Builder addList(
                    DataItem.Builder builderForValue) {
                if (listBuilder == null) {
                    ensureListIsMutable();
                    list.add(builderForValue.build());
                    u5();
                } else {
                    listBuilder.f(builderForValue.build());
                }
                return this;
            }
            public Builder addList(
                    int index, DataItem.Builder builderForValue) {
                if (listBuilder == null) {
                    ensureListIsMutable();
                    list.add(index, builderForValue.build());
                    u5();
                } else {
                    listBuilder.e(index, builderForValue.build());
                }
                return this;
            }
            public Builder addAllList(
                    Iterable<? extends DataItem> values) {
                if (listBuilder == null) {
                    ensureListIsMutable();
                    com.google.protobuf.b_2.a_2.C4(
                            values, list);
                    u5();
                } else {
                    listBuilder.b(values);
                }
                return this;
            }
            public Builder clearList() {
                if (listBuilder == null) {
                    list = java.util.Collections.emptyList();
                    bitField0_ = (bitField0_ & ~0x00000004);
                    u5();
                } else {
                    listBuilder.h();
                }
                return this;
            }
            public Builder removeList(int index) {
                if (listBuilder == null) {
                    ensureListIsMutable();
                    list.remove(index);
                    u5();
                } else {
                    listBuilder.w(index);
                }
                return this;
            }
            public DataItem.Builder getListBuilder(
                    int index) {
                return getListFieldBuilder().l(index);
            }
            @Override
            public DataItemOrBuilder getListOrBuilder(
                    int index) {
                if (listBuilder == null) {
                    return list.get(index);
                } else {
                    return listBuilder.r(index);
                }
            }
            @Override
            public List<? extends DataItemOrBuilder>
            getListOrBuilderList() {
                if (listBuilder != null) {
                    return listBuilder.s();
                } else {
                    return java.util.Collections.unmodifiableList(list);
                }
            }
            public DataItem.Builder addListBuilder() {
                return getListFieldBuilder().d(
                        DataItem.getDefaultInstance());
            }
            public DataItem.Builder addListBuilder(
                    int index) {
                return getListFieldBuilder().c(
                        index, DataItem.getDefaultInstance());
            }
            public List<DataItem.Builder>
            getListBuilderList() {
                return getListFieldBuilder().m();
            }
            private h0_2<
                    DataItem, DataItem.Builder, DataItemOrBuilder>
            getListFieldBuilder() {
                if (listBuilder == null) {
                    listBuilder = new h0_2<
                            DataItem, DataItem.Builder, DataItemOrBuilder>(
                            list,
                            ((bitField0_ & 0x00000004) == 0x00000004),
                            o5(),
                            q5());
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

    public interface DataListOrBuilder extends
            c0_2 {
        boolean hasMetadata();
        String getMetadata();
        com.google.protobuf.g_2
        getMetadataBytes();

        boolean hasParentId();
        String getParentId();
        com.google.protobuf.g_2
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

    public static final class UserSyncInfo extends
            q_2
            implements UserSyncInfoOrBuilder {
        // Use UserSyncInfo.newBuilder() to construct.
        private UserSyncInfo(q_2.e<?> builder) {
            super(builder);
            this.unknownFields = builder.e3();
        }

        private UserSyncInfo(boolean noInit) {
            this.unknownFields = t0_2.f0();
        }

        private static final UserSyncInfo defaultInstance;

        public static UserSyncInfo getDefaultInstance() {
            return defaultInstance;
        }

        @Override
        public UserSyncInfo w() {
            return defaultInstance;
        }

        private final t0_2 unknownFields;

        @Override
        public final t0_2 e3() {
            return this.unknownFields;
        }

        private UserSyncInfo(
                com.google.protobuf.h_2 input,
                o_2 extensionRegistry)
                throws t_2 {
            initFields();
            t0_2.b_2 unknownFields =
                    t0_2.E4();
            try {
                boolean done = false;
                while (!done) {
                    int tag = input.X();
                    switch (tag) {
                        case 0:
                            done = true;
                            break;
                        default: {
                            if (!Q4(input, unknownFields,
                                         extensionRegistry, tag)) {
                                done = true;
                            }
                            break;
                        }
                        case 10: {
                            com.google.protobuf.g_2 bs = input.v();
                            bitField0_ |= 0x00000001;
                            userId = bs;
                            break;
                        }
                        case 16: {
                            bitField0_ |= 0x00000002;
                            lastSyncTime = input.E();
                            break;
                        }
                    }
                }
            } catch (t_2 e) {
                throw e.j(this);
            } catch (java.io.IOException e) {
                throw new t_2(
                        e.getMessage()).j(this);
            } finally {
                this.unknownFields = unknownFields.build();
                K4();
            }
        }
        public static final com.google.protobuf.k_2.b_2
        getDescriptor() {
            return SyncDataProto.userSyncInfoDescriptor;
        }

        @Override
        protected q_2.l_2
        I4() {
            return SyncDataProto.userSyncInfoFieldAccessorTable
                    .e(UserSyncInfo.class, Builder.class);
        }

        public static com.google.protobuf.e0_2<UserSyncInfo> PARSER =
                new com.google.protobuf.c_2<UserSyncInfo>() {
                    @Override
                    public UserSyncInfo x(
                            com.google.protobuf.h_2 input,
                            o_2 extensionRegistry)
                            throws t_2 {
                        return new UserSyncInfo(input, extensionRegistry);
                    }
                };

        @Override
        public e0_2<UserSyncInfo> A0() {
            return PARSER;
        }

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
                com.google.protobuf.g_2 bs =
                        (com.google.protobuf.g_2) ref;
                String s = bs.Z();
                if (bs.C()) {
                    userId = s;
                }
                return s;
            }
        }
        @Override
        public com.google.protobuf.g_2
        getUserIdBytes() {
            Object ref = userId;
            if (ref instanceof String) {
                com.google.protobuf.g_2 b =
                        com.google.protobuf.g_2.n((String) ref);
                userId = b;
                return b;
            } else {
                return (com.google.protobuf.g_2) ref;
            }
        }

        public static final int LAST_SYNC_TIME_FIELD_NUMBER = 2;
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

            if (!hasUserId()) {
                memoizedIsInitialized = 0;
                return false;
            }
            memoizedIsInitialized = 1;
            return true;
        }

        @Override
        public void o1(com.google.protobuf.i_2 output)
                throws java.io.IOException {
            B2();
            if (((bitField0_ & 0x00000001) == 0x00000001)) {
                output.u0(1, getUserIdBytes());
            }
            if (((bitField0_ & 0x00000002) == 0x00000002)) {
                output.K0(2, lastSyncTime);
            }
            this.e3().o1(output);
        }

        private int memoizedSerializedSize = -1;
        @Override
        public int B2() {
            int size = memoizedSerializedSize;
            if (size != -1) return size;

            size = 0;
            if (((bitField0_ & 0x00000001) == 0x00000001)) {
                size += com.google.protobuf.i_2
                        .h(1, getUserIdBytes());
            }
            if (((bitField0_ & 0x00000002) == 0x00000002)) {
                size += com.google.protobuf.i_2
                        .x(2, lastSyncTime);
            }
            size += this.e3().B2();
            memoizedSerializedSize = size;
            return size;
        }

        private static final long serialVersionUID = 0L;
        @Override
        protected Object R4() throws ObjectStreamException {
            return super.R4();
        }

        public static UserSyncInfo parseFrom(
                com.google.protobuf.g_2 data)
                throws t_2 {
            return PARSER.e(data);
        }
        public static UserSyncInfo parseFrom(
                com.google.protobuf.g_2 data,
                o_2 extensionRegistry)
                throws t_2 {
            return PARSER.b(data, extensionRegistry);
        }
        public static UserSyncInfo parseFrom(byte[] data)
                throws t_2 {
            return PARSER.a(data);
        }
        public static UserSyncInfo parseFrom(
                byte[] data,
                o_2 extensionRegistry)
                throws t_2 {
            return PARSER.q(data, extensionRegistry);
        }
        public static UserSyncInfo parseFrom(InputStream input)
                throws IOException {
            return PARSER.l(input);
        }
        public static UserSyncInfo parseFrom(
                InputStream input,
                o_2 extensionRegistry)
                throws IOException {
            return PARSER.v(input, extensionRegistry);
        }
        public static UserSyncInfo parseDelimitedFrom(InputStream input)
                throws IOException {
            return PARSER.i(input);
        }
        public static UserSyncInfo parseDelimitedFrom(
                InputStream input,
                o_2 extensionRegistry)
                throws IOException {
            return PARSER.s(input, extensionRegistry);
        }
        public static UserSyncInfo parseFrom(
                com.google.protobuf.h_2 input)
                throws IOException {
            return PARSER.f(input);
        }
        public static UserSyncInfo parseFrom(
                com.google.protobuf.h_2 input,
                o_2 extensionRegistry)
                throws IOException {
            return PARSER.w(input, extensionRegistry);
        }

        public static Builder newBuilder() { return Builder.create(); }
        @Override
        public Builder w0() { return newBuilder(); }
        public static Builder newBuilder(UserSyncInfo prototype) {
            return newBuilder().mergeFrom(prototype);
        }
        @Override
        public Builder D() { return newBuilder(this); }

        @Override
        protected Builder L4(q_2.f_2 parent) {
            return new Builder(parent);
        }

        public static final class Builder extends
                q_2.e<Builder>
                implements UserSyncInfoOrBuilder {
            public static final com.google.protobuf.k_2.b_2
            getDescriptor() {
                return SyncDataProto.userSyncInfoDescriptor;
            }

            @Override
            protected q_2.l_2
            p5() {
                return SyncDataProto.userSyncInfoFieldAccessorTable
                        .e(UserSyncInfo.class, Builder.class);
            }

            // Construct using SyncDataProto.UserSyncInfo.newBuilder()
            private Builder() {
                maybeForceBuilderInitialization();
            }

            private Builder(
                    q_2.f_2 parent) {
                super(parent);
                maybeForceBuilderInitialization();
            }
            private void maybeForceBuilderInitialization() {
                if (q_2.d_3) {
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
                lastSyncTime = 0L;
                bitField0_ = (bitField0_ & ~0x00000002);
                return this;
            }

            @Override
            public Builder T() {
                return create().mergeFrom(l0());
            }

            @Override
            public Object clone() throws CloneNotSupportedException {
                return T();
            }

            @Override
            public com.google.protobuf.k_2.b_2
            S() {
                return SyncDataProto.userSyncInfoDescriptor;
            }

            @Override
            public UserSyncInfo w() {
                return UserSyncInfo.getDefaultInstance();
            }

            @Override
            public UserSyncInfo build() {
                UserSyncInfo result = l0();
                if (!result.isInitialized()) {
                    throw com.google.protobuf.a_2.a_3.f5(result);
                }
                return result;
            }

            @Override
            public UserSyncInfo l0() {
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
                result.lastSyncTime = lastSyncTime;
                result.bitField0_ = to_bitField0_;
                t5();
                return result;
            }

            @Override
            public Builder a3(z_2 other) {
                if (other instanceof UserSyncInfo) {
                    return mergeFrom((UserSyncInfo)other);
                } else {
                    super.a3(other);
                    return this;
                }
            }

            public Builder mergeFrom(UserSyncInfo other) {
                if (other == UserSyncInfo.getDefaultInstance()) return this;
                if (other.hasUserId()) {
                    bitField0_ |= 0x00000001;
                    userId = other.userId;
                    u5();

                }
                if (other.hasLastSyncTime()) {
                    setLastSyncTime(other.getLastSyncTime());
                }
                this.Z1(other.e3());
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
            public Builder k0(
                    com.google.protobuf.h_2 input,
                    o_2 extensionRegistry)
                    throws IOException {
                UserSyncInfo parsedMessage = null;
                try {
                    parsedMessage = PARSER.x(input, extensionRegistry);
                } catch (t_2 e) {
                    parsedMessage = (UserSyncInfo) e.a();
                    throw e;
                } finally {
                    if (parsedMessage != null) {
                        mergeFrom(parsedMessage);
                    }
                }
                return this;
            }
            private int bitField0_;

            private Object userId = "";
            @Override
            public boolean hasUserId() {
                return ((bitField0_ & 0x00000001) == 0x00000001);
            }
            @Override
            public String getUserId() {
                Object ref = userId;
                if (!(ref instanceof String)) {
                    com.google.protobuf.g_2 bs =
                            (com.google.protobuf.g_2) ref;
                    String s = bs.Z();
                    if (bs.C()) {
                        userId = s;
                    }
                    return s;
                } else {
                    return (String) ref;
                }
            }
            @Override
            public com.google.protobuf.g_2
            getUserIdBytes() {
                Object ref = userId;
                if (ref instanceof String) {
                    com.google.protobuf.g_2 b =
                            com.google.protobuf.g_2.n((String) ref);
                    userId = b;
                    return b;
                } else {
                    return (com.google.protobuf.g_2) ref;
                }
            }
            public Builder setUserId(
                    String value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                bitField0_ |= 0x00000001;
                userId = value;
                u5();
                return this;
            }
            public Builder setUserIdBytes(
                    com.google.protobuf.g_2 value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                bitField0_ |= 0x00000001;
                userId = value;
                u5();
                return this;
            }
            public Builder clearUserId() {
                bitField0_ = (bitField0_ & ~0x00000001);
                userId = getDefaultInstance().getUserId();
                u5();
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
            public Builder setLastSyncTime(long value) {
                bitField0_ |= 0x00000002;
                lastSyncTime = value;
                u5();
                return this;
            }
            public Builder clearLastSyncTime() {
                bitField0_ = (bitField0_ & ~0x00000002);
                lastSyncTime = 0L;
                u5();
                return this;
            }
        }

        static {
            defaultInstance = new UserSyncInfo(true);
            defaultInstance.initFields();
        }
    }

    public interface UserSyncInfoOrBuilder extends
            c0_2 {

        boolean hasUserId();
        String getUserId();
        com.google.protobuf.g_2
        getUserIdBytes();

        boolean hasLastSyncTime();
        long getLastSyncTime();
    }

    static {
        String[] descriptorData = {
                ""
        };
        com.google.protobuf.k_2.h_2.a_2 assigner =
                new com.google.protobuf.k_2.h_2.a_2() {
                    @Override
                    public n_2 a(
                            com.google.protobuf.k_2.h_2 root) {
                        descriptor = root;
                        return null;
                    }
                };
        com.google.protobuf.k_2.h_2
                .G(descriptorData,
                        new com.google.protobuf.k_2.h_2[] {
                        }, assigner);
        dataRecordDescriptor =
                getDescriptor().z().get(0);
        dataRecordFieldAccessorTable = new
                q_2.l_2(
                dataRecordDescriptor,
                new String[] { "", "Metadata", "Data", });
        itemListDescriptor =
                getDescriptor().z().get(1);
        itemListFieldAccessorTable = new
                q_2.l_2(
                itemListDescriptor,
                new String[] { "List", });
        dataItemDescriptor =
                getDescriptor().z().get(2);
        dataItemFieldAccessorTable = new
                q_2.l_2(
                dataItemDescriptor,
                new String[] { "", "Data", });
        dataListDescriptor =
                getDescriptor().z().get(3);
        dataListFieldAccessorTable = new
                q_2.l_2(
                dataListDescriptor,
                new String[] { "Metadata", "ParentId", "List", });
        userSyncInfoDescriptor =
                getDescriptor().z().get(4);
        userSyncInfoFieldAccessorTable = new
                q_2.l_2(
                userSyncInfoDescriptor,
                new String[] { "UserId", "LastSyncTime", });
    }
}
