package Aios.Proto;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLite;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

import com.google.protobuf.MessageLiteOrBuilder;
import unnamed.UnsupportedOperations;
import unnamed.ErrorDisplay;
import com.google.protobuf.Parser;

public final  class Comms$DeviceInfo extends
    GeneratedMessageLite<
        Comms$DeviceInfo, Comms$DeviceInfo.Builder> implements
    Comms$DeviceInfoOrBuilder {
  private Comms$DeviceInfo() {
  }
  public enum DeviceType
      implements com.google.protobuf.Internal.EnumLite  {
    UNKNOWN(0),
    CONTROLLER(1),
    PLAYER(2),
    ALEXA(3),
    GOOGLE(4),
    CLOUD(5),
    UNRECOGNIZED(-1),
    ;

    public static final int UNKNOWN_VALUE = 0;
    public static final int CONTROLLER_VALUE = 1;
    public static final int PLAYER_VALUE = 2;
    public static final int ALEXA_VALUE = 3;
    public static final int GOOGLE_VALUE = 4;
    public static final int CLOUD_VALUE = 5;


    @Override
    public final int getNumber() {
      if (this == UNRECOGNIZED) {
        ErrorDisplay.report(
            "Can't get the number of an unknown enum value.");
        return 0;
      }
      return value;
    }

    /**
     * @param value The numeric wire value of the corresponding enum entry.
     * @return The enum associated with the given numeric wire value.
     * @deprecated Use {@link #forNumber(int)} instead.
     */
    @Deprecated
    public static DeviceType valueOf(int value) {
      return forNumber(value);
    }

    /**
     * @param value The numeric wire value of the corresponding enum entry.
     * @return The enum associated with the given numeric wire value, or null if there is none.
     */
    public static DeviceType forNumber(int value) {
      switch (value) {
        case 0: return UNKNOWN;
        case 1: return CONTROLLER;
        case 2: return PLAYER;
        case 3: return ALEXA;
        case 4: return GOOGLE;
        case 5: return CLOUD;
        default: return null;
      }
    }

    public static com.google.protobuf.Internal.EnumLiteMap<DeviceType>
        internalGetValueMap() {
      return internalValueMap;
    }
    private static final com.google.protobuf.Internal.EnumLiteMap<
        DeviceType> internalValueMap =
          new com.google.protobuf.Internal.EnumLiteMap<DeviceType>() {
            @Override
            public DeviceType findValueByNumber(int number) {
              return DeviceType.forNumber(number);
            }
          };

    public static com.google.protobuf.Internal.EnumVerifier 
        internalGetVerifier() {
      return DeviceTypeVerifier.INSTANCE;
    }

    private static final class DeviceTypeVerifier implements 
         com.google.protobuf.Internal.EnumVerifier {
      static final com.google.protobuf.Internal.EnumVerifier 
          INSTANCE = new DeviceTypeVerifier();
      @Override
      public boolean isInRange(int number) {
        return DeviceType.forNumber(number) != null;
      }
    };

    private final int value;

    DeviceType(int value) {
      this.value = value;
    }

  }

  public  static final class Version extends
      GeneratedMessageLite<
          Version, Version.Builder> implements
      VersionOrBuilder {
    private Version() {
    }
    private int bitField0_;
    private Comms$SoftwareVersion software_;
    private Comms$ProtocolVersion protocol_;
    private Comms$ProtocolVersion lowestProtocol_;

    public static final int SOFTWARE_FIELD_NUMBER = 1;
    @Override
    public boolean hasSoftware() {
      return ((bitField0_) & (1)) != 0;
    }
    @Override
    public Comms$SoftwareVersion getSoftware() {
      return software_ == null ? Comms$SoftwareVersion.getDefaultInstance() : software_;
    }
    private void setSoftware(Comms$SoftwareVersion value) {
      value.getClass();
  software_ = value;
      bitField0_ |= (1);
      }
    private void mergeSoftware(Comms$SoftwareVersion value) {
      value.getClass();
  if (software_ != null &&
          software_ != Comms$SoftwareVersion.getDefaultInstance()) {
        software_ =
          Comms$SoftwareVersion.newBuilder(software_).mergeFrom(value).buildPartial();
      } else {
        software_ = value;
      }
      bitField0_ |= (1);
    }
    private void clearSoftware() {  software_ = null;
      bitField0_ = (bitField0_ & ~(1));
    }

    public static final int PROTOCOL_FIELD_NUMBER = 2;
    @Override
    public boolean hasProtocol() {
      return ((bitField0_) & (2)) != 0;
    }
    @Override
    public Comms$ProtocolVersion getProtocol() {
      return protocol_ == null ? Comms$ProtocolVersion.getDefaultInstance() : protocol_;
    }
    private void setProtocol(Comms$ProtocolVersion value) {
      value.getClass();
  protocol_ = value;
      bitField0_ |= (2);
      }
    private void mergeProtocol(Comms$ProtocolVersion value) {
      value.getClass();
  if (protocol_ != null &&
          protocol_ != Comms$ProtocolVersion.getDefaultInstance()) {
        protocol_ =
          Comms$ProtocolVersion.newBuilder(protocol_).mergeFrom(value).buildPartial();
      } else {
        protocol_ = value;
      }
      bitField0_ |= (2);
    }
    private void clearProtocol() {  protocol_ = null;
      bitField0_ = (bitField0_ & ~(2));
    }

    public static final int LOWEST_PROTOCOL_FIELD_NUMBER = 3;
    @Override
    public boolean hasLowestProtocol() {
      return ((bitField0_) & (4)) != 0;
    }
    @Override
    public Comms$ProtocolVersion getLowestProtocol() {
      return lowestProtocol_ == null ? Comms$ProtocolVersion.getDefaultInstance() : lowestProtocol_;
    }
    private void setLowestProtocol(Comms$ProtocolVersion value) {
      value.getClass();
  lowestProtocol_ = value;
      bitField0_ |= (4);
      }
    private void mergeLowestProtocol(Comms$ProtocolVersion value) {
      value.getClass();
  if (lowestProtocol_ != null &&
          lowestProtocol_ != Comms$ProtocolVersion.getDefaultInstance()) {
        lowestProtocol_ =
          Comms$ProtocolVersion.newBuilder(lowestProtocol_).mergeFrom(value).buildPartial();
      } else {
        lowestProtocol_ = value;
      }
      bitField0_ |= (4);
    }
    private void clearLowestProtocol() {  lowestProtocol_ = null;
      bitField0_ = (bitField0_ & ~(4));
    }

    

    public static Version parseFrom(
        ByteBuffer data)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static Version parseFrom(
        ByteBuffer data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static Version parseFrom(
        com.google.protobuf.ByteString data)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static Version parseFrom(
        com.google.protobuf.ByteString data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static Version parseFrom(byte[] data)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static Version parseFrom(
        byte[] data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static Version parseFrom(InputStream input)
        throws IOException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input);
    }
    public static Version parseFrom(
        InputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static Version parseDelimitedFrom(InputStream input)
        throws IOException {
      return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }
    public static Version parseDelimitedFrom(
        InputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return GeneratedMessageLite.parseDelimitedFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static Version parseFrom(
        com.google.protobuf.CodedInputStream input)
        throws IOException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input);
    }
    public static Version parseFrom(
        com.google.protobuf.CodedInputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Builder newBuilder() {
      return (Builder) DEFAULT_INSTANCE.createBuilder();
    }
    public static Builder newBuilder(Version prototype) {
      return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
    }

    public static final class Builder extends
        GeneratedMessageLite.Builder<
          Version, Builder> implements
        VersionOrBuilder {
      private Builder() {
        super(DEFAULT_INSTANCE);
      }


      @Override
      public boolean hasSoftware() {
        return instance.hasSoftware();
      }
      @Override
      public Comms$SoftwareVersion getSoftware() {
        return instance.getSoftware();
      }
      public Builder setSoftware(Comms$SoftwareVersion value) {
        copyOnWrite();
        instance.setSoftware(value);
        return this;
        }
      public Builder setSoftware(
          Comms$SoftwareVersion.Builder builderForValue) {
        copyOnWrite();
        instance.setSoftware(builderForValue.build());
        return this;
      }
      public Builder mergeSoftware(Comms$SoftwareVersion value) {
        copyOnWrite();
        instance.mergeSoftware(value);
        return this;
      }
      public Builder clearSoftware() {  copyOnWrite();
        instance.clearSoftware();
        return this;
      }

      @Override
      public boolean hasProtocol() {
        return instance.hasProtocol();
      }
      @Override
      public Comms$ProtocolVersion getProtocol() {
        return instance.getProtocol();
      }
      public Builder setProtocol(Comms$ProtocolVersion value) {
        copyOnWrite();
        instance.setProtocol(value);
        return this;
        }
      public Builder setProtocol(
          Comms$ProtocolVersion.Builder builderForValue) {
        copyOnWrite();
        instance.setProtocol(builderForValue.build());
        return this;
      }
      public Builder mergeProtocol(Comms$ProtocolVersion value) {
        copyOnWrite();
        instance.mergeProtocol(value);
        return this;
      }
      public Builder clearProtocol() {  copyOnWrite();
        instance.clearProtocol();
        return this;
      }

      @Override
      public boolean hasLowestProtocol() {
        return instance.hasLowestProtocol();
      }
      @Override
      public Comms$ProtocolVersion getLowestProtocol() {
        return instance.getLowestProtocol();
      }
      public Builder setLowestProtocol(Comms$ProtocolVersion value) {
        copyOnWrite();
        instance.setLowestProtocol(value);
        return this;
        }
      public Builder setLowestProtocol(
          Comms$ProtocolVersion.Builder builderForValue) {
        copyOnWrite();
        instance.setLowestProtocol(builderForValue.build());
        return this;
      }
      public Builder mergeLowestProtocol(Comms$ProtocolVersion value) {
        copyOnWrite();
        instance.mergeLowestProtocol(value);
        return this;
      }
      public Builder clearLowestProtocol() {  copyOnWrite();
        instance.clearLowestProtocol();
        return this;
      }

    }
    @Override
    protected final Object dynamicMethod(
        GeneratedMessageLite.MethodToInvoke method,
        Object arg0, Object arg1) {
      switch (method) {
        case NEW_MUTABLE_INSTANCE: {
          return new Version();
        }
        case NEW_BUILDER: {
          return new Builder();
        }
        case BUILD_MESSAGE_INFO: {
            Object[] objects = new Object[] {
              "bitField0_",
              "software_",
              "protocol_",
              "lowestProtocol_",
            };
            String info =
                "\u0000\u0003\u0000\u0001\u0001\u0003\u0003\u0000\u0000\u0000\u0001\u1009\u0000" +
                "\u0002\u1009\u0001\u0003\u1009\u0002";
            return newMessageInfo(DEFAULT_INSTANCE, info, objects);
        }
        case GET_DEFAULT_INSTANCE: {
          return DEFAULT_INSTANCE;
        }
        case GET_PARSER: {
          Parser<Version> parser = PARSER;
          if (parser == null) {
            synchronized (Version.class) {
              parser = PARSER;
              if (parser == null) {
                parser =
                    new DefaultInstanceBasedParser<Version>(
                        DEFAULT_INSTANCE);
                PARSER = parser;
              }
            }
          }
          return parser;
      }
      case GET_MEMOIZED_IS_INITIALIZED: {
          return (byte) 1;
      }
      case SET_MEMOIZED_IS_INITIALIZED: {
          return null;
      }
      }
      UnsupportedOperations.raise();
      return null;
    }

    
    private static volatile Parser<Version> PARSER;

    private static final Version DEFAULT_INSTANCE = new Version();

    static {
      GeneratedMessageLite.registerDefaultInstance(Version.class, DEFAULT_INSTANCE);
    }

    /**
     * @return The default instance of this class.
     */

    public static Version getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }
    public static Parser<Version> parser() {
      return DEFAULT_INSTANCE.getParserForType();
    }

  }
  public interface VersionOrBuilder extends
      MessageLiteOrBuilder {

    boolean hasSoftware();
    Comms$SoftwareVersion getSoftware();

    boolean hasProtocol();
    Comms$ProtocolVersion getProtocol();

    boolean hasLowestProtocol();
    Comms$ProtocolVersion getLowestProtocol();

    @Override
    boolean isInitialized();
    MessageLite getDefaultInstanceForType();
  }
  private int bitField0_;
  public static final int TYPE_FIELD_NUMBER = 1;
  private int type_;
  @Override
  public int getTypeValue() {
    return type_;
  }
  @Override
  public DeviceType getType() {
    DeviceType result = DeviceType.forNumber(type_);
    return result == null ? DeviceType.UNRECOGNIZED : result;
  }
  private void setType(DeviceType value) {
    type_ = value.getNumber();
    
  }
  private void setTypeValue(int value) {
      type_ = value;
    
  }
  private void clearType() {
    
    type_ = 0;
  }

  public static final int ADDRESS_FIELD_NUMBER = 2;
  private Comms$NetAddress address_;
  @Override
  public boolean hasAddress() {
    return ((bitField0_) & (1)) != 0;
  }
  @Override
  public Comms$NetAddress getAddress() {
    return address_ == null ? Comms$NetAddress.getDefaultInstance() : address_;
  }
  private void setAddress(Comms$NetAddress value) {
    value.getClass();
    address_ = value;
    bitField0_ |= (1);
    }
  private void mergeAddress(Comms$NetAddress value) {
    value.getClass();
    if (address_ != null &&
          address_ != Comms$NetAddress.getDefaultInstance()) {
      address_ =
          Comms$NetAddress.newBuilder(address_).mergeFrom(value).buildPartial();
      } else {
        address_ = value;
      }
      bitField0_ |= (1);
    }
  private void clearAddress() {  address_ = null;
    bitField0_ = (bitField0_ & ~(1));
  }

  public static final int ID_FIELD_NUMBER = 3;
  private Comms$UUID id_;
  @Override
  public boolean hasId() {
    return ((bitField0_) & (2)) != 0;
  }
  @Override
  public Comms$UUID getId() {
    return id_ == null ? Comms$UUID.getDefaultInstance() : id_;
  }
  private void setId(Comms$UUID value) {
    value.getClass();
    id_ = value;
    bitField0_ |= (2);
    }
  private void mergeId(Comms$UUID value) {
    value.getClass();
    if (id_ != null &&
          id_ != Comms$UUID.getDefaultInstance()) {
      id_ =
          Comms$UUID.newBuilder(id_).mergeFrom(value).buildPartial();
      } else {
        id_ = value;
      }
      bitField0_ |= (2);
    }
  private void clearId() {  id_ = null;
    bitField0_ = (bitField0_ & ~(2));
  }

  public static final int MACHID_FIELD_NUMBER = 4;
  private Comms$MachineId machid_;
  @Override
  public boolean hasMachid() {
    return ((bitField0_) & (4)) != 0;
  }
  @Override
  public Comms$MachineId getMachid() {
    return machid_ == null ? Comms$MachineId.getDefaultInstance() : machid_;
  }
  private void setMachid(Comms$MachineId value) {
    value.getClass();
    machid_ = value;
    bitField0_ |= (4);
    }
  private void mergeMachid(Comms$MachineId value) {
    value.getClass();
    if (machid_ != null &&
          machid_ != Comms$MachineId.getDefaultInstance()) {
      machid_ =
          Comms$MachineId.newBuilder(machid_).mergeFrom(value).buildPartial();
      } else {
        machid_ = value;
      }
      bitField0_ |= (4);
    }
  private void clearMachid() {  machid_ = null;
    bitField0_ = (bitField0_ & ~(4));
  }

  public static final int VERSION_FIELD_NUMBER = 5;
  private Version version_;
  @Override
  public boolean hasVersion() {
    return ((bitField0_) & (8)) != 0;
  }
  @Override
  public Version getVersion() {
    return version_ == null ? Version.getDefaultInstance() : version_;
  }
  private void setVersion(Version value) {
    value.getClass();
    version_ = value;
    bitField0_ |= (8);
    }
  private void mergeVersion(Version value) {
    value.getClass();
    if (version_ != null &&
          version_ != Version.getDefaultInstance()) {
      version_ =
          Version.newBuilder(version_).mergeFrom(value).buildPartial();
      } else {
        version_ = value;
      }
      bitField0_ |= (8);
    }
  private void clearVersion() {  version_ = null;
    bitField0_ = (bitField0_ & ~(8));
  }

  

  public static Comms$DeviceInfo parseFrom(
      ByteBuffer data)
      throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data);
  }
  public static Comms$DeviceInfo parseFrom(
      ByteBuffer data,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static Comms$DeviceInfo parseFrom(
      com.google.protobuf.ByteString data)
      throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data);
  }
  public static Comms$DeviceInfo parseFrom(
      com.google.protobuf.ByteString data,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static Comms$DeviceInfo parseFrom(byte[] data)
      throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data);
  }
  public static Comms$DeviceInfo parseFrom(
      byte[] data,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static Comms$DeviceInfo parseFrom(InputStream input)
      throws IOException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input);
  }
  public static Comms$DeviceInfo parseFrom(
      InputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input, extensionRegistry);
  }
  public static Comms$DeviceInfo parseDelimitedFrom(InputStream input)
      throws IOException {
    return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input);
  }
  public static Comms$DeviceInfo parseDelimitedFrom(
      InputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return GeneratedMessageLite.parseDelimitedFrom(
        DEFAULT_INSTANCE, input, extensionRegistry);
  }
  public static Comms$DeviceInfo parseFrom(
      com.google.protobuf.CodedInputStream input)
      throws IOException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input);
  }
  public static Comms$DeviceInfo parseFrom(
      com.google.protobuf.CodedInputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input, extensionRegistry);
  }

  public static Builder newBuilder() {
    return (Builder) DEFAULT_INSTANCE.createBuilder();
  }
  public static Builder newBuilder(Comms$DeviceInfo prototype) {
    return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
  }

  public static final class Builder extends
      GeneratedMessageLite.Builder<
        Comms$DeviceInfo, Builder> implements
      Comms$DeviceInfoOrBuilder {
    private Builder() {
      super(DEFAULT_INSTANCE);
    }


    @Override
    public int getTypeValue() {
      return instance.getTypeValue();
    }
    public Builder setTypeValue(int value) {
      copyOnWrite();
      instance.setTypeValue(value);
      return this;
    }
    @Override
    public DeviceType getType() {
      return instance.getType();
    }
    public Builder setType(DeviceType value) {
      copyOnWrite();
      instance.setType(value);
      return this;
    }
    public Builder clearType() {
      copyOnWrite();
      instance.clearType();
      return this;
    }

    @Override
    public boolean hasAddress() {
      return instance.hasAddress();
    }
    @Override
    public Comms$NetAddress getAddress() {
      return instance.getAddress();
    }
    public Builder setAddress(Comms$NetAddress value) {
      copyOnWrite();
      instance.setAddress(value);
      return this;
      }
    public Builder setAddress(
        Comms$NetAddress.Builder builderForValue) {
      copyOnWrite();
      instance.setAddress(builderForValue.build());
      return this;
    }
    public Builder mergeAddress(Comms$NetAddress value) {
      copyOnWrite();
      instance.mergeAddress(value);
      return this;
    }
    public Builder clearAddress() {  copyOnWrite();
      instance.clearAddress();
      return this;
    }

    @Override
    public boolean hasId() {
      return instance.hasId();
    }
    @Override
    public Comms$UUID getId() {
      return instance.getId();
    }
    public Builder setId(Comms$UUID value) {
      copyOnWrite();
      instance.setId(value);
      return this;
      }
    public Builder setId(
        Comms$UUID.Builder builderForValue) {
      copyOnWrite();
      instance.setId(builderForValue.build());
      return this;
    }
    public Builder mergeId(Comms$UUID value) {
      copyOnWrite();
      instance.mergeId(value);
      return this;
    }
    public Builder clearId() {  copyOnWrite();
      instance.clearId();
      return this;
    }

    @Override
    public boolean hasMachid() {
      return instance.hasMachid();
    }
    @Override
    public Comms$MachineId getMachid() {
      return instance.getMachid();
    }
    public Builder setMachid(Comms$MachineId value) {
      copyOnWrite();
      instance.setMachid(value);
      return this;
      }
    public Builder setMachid(
        Comms$MachineId.Builder builderForValue) {
      copyOnWrite();
      instance.setMachid(builderForValue.build());
      return this;
    }
    public Builder mergeMachid(Comms$MachineId value) {
      copyOnWrite();
      instance.mergeMachid(value);
      return this;
    }
    public Builder clearMachid() {  copyOnWrite();
      instance.clearMachid();
      return this;
    }

    @Override
    public boolean hasVersion() {
      return instance.hasVersion();
    }
    @Override
    public Version getVersion() {
      return instance.getVersion();
    }
    public Builder setVersion(Version value) {
      copyOnWrite();
      instance.setVersion(value);
      return this;
      }
    public Builder setVersion(
        Version.Builder builderForValue) {
      copyOnWrite();
      instance.setVersion(builderForValue.build());
      return this;
    }
    public Builder mergeVersion(Version value) {
      copyOnWrite();
      instance.mergeVersion(value);
      return this;
    }
    public Builder clearVersion() {  copyOnWrite();
      instance.clearVersion();
      return this;
    }

  }
  @Override
  protected final Object dynamicMethod(
      GeneratedMessageLite.MethodToInvoke method,
      Object arg0, Object arg1) {
    switch (method) {
      case NEW_MUTABLE_INSTANCE: {
        return new Comms$DeviceInfo();
      }
      case NEW_BUILDER: {
        return new Builder();
      }
      case BUILD_MESSAGE_INFO: {
          Object[] objects = new Object[] {
            "bitField0_",
            "type_",
            "address_",
            "id_",
            "machid_",
            "version_",
          };
          String info =
              "\u0000\u0005\u0000\u0001\u0001\u0005\u0005\u0000\u0000\u0000\u0001\f\u0002\u1009" +
              "\u0000\u0003\u1009\u0001\u0004\u1009\u0002\u0005\u1009\u0003";
          return newMessageInfo(DEFAULT_INSTANCE, info, objects);
      }
      case GET_DEFAULT_INSTANCE: {
        return DEFAULT_INSTANCE;
      }
      case GET_PARSER: {
        Parser<Comms$DeviceInfo> parser = PARSER;
        if (parser == null) {
          synchronized (Comms$DeviceInfo.class) {
            parser = PARSER;
            if (parser == null) {
              parser =
                  new DefaultInstanceBasedParser<Comms$DeviceInfo>(
                      DEFAULT_INSTANCE);
              PARSER = parser;
            }
          }
        }
        return parser;
    }
    case GET_MEMOIZED_IS_INITIALIZED: {
        return (byte) 1;
    }
    case SET_MEMOIZED_IS_INITIALIZED: {
        return null;
    }
    }
    UnsupportedOperations.raise();
    return null;
  }

  
  private static volatile Parser<Comms$DeviceInfo> PARSER;

  private static final Comms$DeviceInfo DEFAULT_INSTANCE = new Comms$DeviceInfo();

  static {
    GeneratedMessageLite.registerDefaultInstance(Comms$DeviceInfo.class, DEFAULT_INSTANCE);
  }

  /**
   * @return The default instance of this class.
   */
  public static Comms$DeviceInfo getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }
  public static Parser<Comms$DeviceInfo> parser() {
    return DEFAULT_INSTANCE.getParserForType();
  }

}
