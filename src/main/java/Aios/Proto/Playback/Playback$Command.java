package Aios.Proto.Playback;

import Aios.Proto.PlayQueue.PlayQueue$MediaInitiator;
import Aios.Proto.PlayQueue.PlayQueue$MediaSource;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLite;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

import unnamed.ErrorDisplay;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;
import unnamed.UnsupportedOperations;

public  final class Playback$Command extends
        GeneratedMessageLite<Playback$Command, Playback$Command.Builder> implements
        Playback$CommandOrBuilder {
  private Playback$Command() {
  }

  public enum DataCase {
    SEEK(3),
    VOLUME(4),
    MUTE(5),
    DUCKING(6),
    PLAY_MODE(8),
    SHUFFLE(9),
    DATA_NOT_SET(0);

    public static DataCase forNumber(int value) {
      switch (value) {
        case 0:
          return DATA_NOT_SET;
        case 3:
          return SEEK;
        case 4:
          return VOLUME;
        case 5:
          return MUTE;
        case 6:
          return DUCKING;
        case 8:
          return PLAY_MODE;
        case 9:
          return SHUFFLE;
        default:
          return null;
      }
    }

    private DataCase(int value) {
      this.value = value;
    }

    private final int value;

  }

  public enum Type
          implements
            Internal.EnumLite {
    INVALID(0),
    PLAY(1),
    PAUSE(2),
    STOP(3),
    NEXT(4),
    PREVIOUS(5),
    SEEK(6),
    FLUSH(7),
    RESTART(8),
    SET_VOLUME(9),
    SET_MUTE(10),
    SET_DUCKING(11),
    INACTIVE(12),
    SET_PLAY_MODE(13),
    SET_SHUFFLE(14),
    ACTIVATE(15),
    UNRECOGNIZED(-1);

    public static final int ACTIVATE_VALUE = 15;
    public static final int FLUSH_VALUE = 7;
    public static final int INACTIVE_VALUE = 12;
    public static final int INVALID_VALUE = 0;
    public static final int NEXT_VALUE = 4;
    public static final int PAUSE_VALUE = 2;
    public static final int PLAY_VALUE = 1;
    public static final int PREVIOUS_VALUE = 5;
    public static final int RESTART_VALUE = 8;
    public static final int SEEK_VALUE = 6;
    public static final int SET_DUCKING_VALUE = 11;
    public static final int SET_MUTE_VALUE = 10;
    public static final int SET_PLAY_MODE_VALUE = 13;
    public static final int SET_SHUFFLE_VALUE = 14;
    public static final int SET_VOLUME_VALUE = 9;
    public static final int STOP_VALUE = 3;

    public final int getNumber() {
      if (this == UNRECOGNIZED) {
        ErrorDisplay.raise("Can't get the number of an unknown enum value.");
        return 0;
      }
      return value;
    }

    public static Type forNumber(int value) {
      switch (value) {
        case 0:
          return INVALID;
        case 1:
          return PLAY;
        case 2:
          return PAUSE;
        case 3:
          return STOP;
        case 4:
          return NEXT;
        case 5:
          return PREVIOUS;
        case 6:
          return SEEK;
        case 7:
          return FLUSH;
        case 8:
          return RESTART;
        case 9:
          return SET_VOLUME;
        case 10:
          return SET_MUTE;
        case 11:
          return SET_DUCKING;
        case 12:
          return INACTIVE;
        case 13:
          return SET_PLAY_MODE;
        case 14:
          return SET_SHUFFLE;
        case 15:
          return ACTIVATE;
        default:
          return null;
      }
    }
    public static Internal.EnumLiteMap<Type> internalGetValueMap() {
      return internalValueMap;
    }
    private static final Internal.EnumLiteMap<Type> internalValueMap =
        new Internal.EnumLiteMap<Type>() {
          public Type findValueByNumber(
              int number) {
            return Type.forNumber(number);
          }
        };


    public static Internal.EnumVerifier internalGetVerifier() {
      return TypeVerifier.INSTANCE;
    }

    private static final class TypeVerifier
        implements Internal.EnumVerifier{
      public final boolean isInRange(int number) {
        return Type.forNumber(number) != null;
      }
          static final Internal.EnumVerifier INSTANCE =
              new TypeVerifier();
    }

    /**
     * @deprecated Use {@link #forNumber(int)} instead.
     */

    @Deprecated
    public static Type valueOf(
        int value) {
      return forNumber(value);
    }

    private final int value;

    private Type(int value) {
      this.value = value;
    }

  }

  public static final class Seek  extends
      GeneratedMessageLite<Seek, Seek.Builder> implements
      SeekOrBuilder {
    private Seek() {
    }
    private int bitField0_;
    public static final int POSITION_FIELD_NUMBER = 1;
    private Playback$Offset position_;
    /**
     * <strong>position</strong> - The position to seek.
     */

    @Override
    public boolean hasPosition() {
      return (bitField0_ & 0x00000001) != 0;
    }
    /**
     * <strong>position</strong> - The position to seek.
     */

    @Override
    public Playback$Offset getPosition() {
      return position_ == null ? Playback$Offset.getDefaultInstance() : position_;
    }
    /**
     * <strong>position</strong> - The position to seek.
     */
    private void setPosition(Playback$Offset value) {
      value.getClass();
  position_ = value;
      bitField0_ |= 0x00000001;
      }
      /**
       * <strong>position</strong> - The position to seek.
       */
    @SuppressWarnings({"ReferenceEquality"})
    private void mergePosition(Playback$Offset value) {
      value.getClass();
      if (position_ != null &&
          position_ != Playback$Offset.getDefaultInstance()) {
        position_ =
          Playback$Offset.newBuilder(position_).mergeFrom(value).buildPartial();
      } else {
        position_ = value;
      }
      bitField0_ |= 0x00000001;
    }
          /**
           * <strong>position</strong> - The position to seek.
           */
    @SuppressWarnings({"ReferenceEquality"})
    private void clearPosition() {  position_ = null;
      bitField0_ = (bitField0_ & ~0x00000001);
    }
         protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg1, Object arg2) {
        switch (method) {
        case NEW_MUTABLE_INSTANCE: {
          return new Seek();
        }

        case NEW_BUILDER: {
          return new Builder();
        }


        case BUILD_MESSAGE_INFO: {

            Object[] objects = new Object[] { "bitField0_","position_" };
            String info="\0\u0001\0\u0001\u0001\u0001\u0001\0\0\0\u0001\u1009\0";
          return newMessageInfo(DEFAULT_INSTANCE,info,objects);
          }
        case GET_DEFAULT_INSTANCE: {
          return DEFAULT_INSTANCE;
        }


        case GET_PARSER: {
          Parser<Seek> mParser=PARSER;
          if(mParser==null){
          synchronized (Seek.class) {
                mParser= PARSER;
                if (mParser == null) PARSER=mParser = new DefaultInstanceBasedParser<>(
                      DEFAULT_INSTANCE);
          }
          };
          return mParser;
        }
        case GET_MEMOIZED_IS_INITIALIZED: {
          return (byte) 1;
        }
        case SET_MEMOIZED_IS_INITIALIZED:{
             break;
        }
        default: {
          UnsupportedOperations.raise();
          break;
        }
      }
        return null; }
      private static volatile Parser<Seek> PARSER;
    private static final Seek DEFAULT_INSTANCE = new Seek();

    static {
      registerDefaultInstance(Seek.class, DEFAULT_INSTANCE);
    }

    public static Seek getDefaultInstance(){
      return DEFAULT_INSTANCE;
    }
    public static Parser<Seek> parser(){
      return DEFAULT_INSTANCE.getParserForType();
    }
 public static Seek parseFrom(InputStream inputStream) throws IOException{
  return parseFrom(DEFAULT_INSTANCE,inputStream);
  }
 public static Seek parseDelimitedFrom(
        InputStream input)
        throws IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }

    public static Seek parseFrom(
        ByteString input)
        throws InvalidProtocolBufferException {
      return parseFrom(DEFAULT_INSTANCE, input);
    }
    public static Seek parseFrom(
        ByteBuffer input) throws InvalidProtocolBufferException {
      return parseFrom(DEFAULT_INSTANCE, input);
    }
    public static Seek parseFrom(
        ByteString input, ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static Seek parseFrom(
        byte[] input, ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static Seek parseFrom(byte[] input)
        throws InvalidProtocolBufferException {
      return parseFrom(DEFAULT_INSTANCE, input);
    }
    public static Seek parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry)
          throws IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static Seek parseFrom(
        InputStream input, ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static Seek parseFrom(
        ByteBuffer input, ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Seek parseFrom(
        CodedInputStream input)
        throws IOException {
      return parseFrom(DEFAULT_INSTANCE, input);
    }
    public static Seek parseFrom(
        CodedInputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static Builder newBuilder() {
      return DEFAULT_INSTANCE.createBuilder();
    }
    public static Builder newBuilder(Seek prototype) {
      return DEFAULT_INSTANCE.createBuilder(prototype);
    }

          public static final class Builder  extends
              GeneratedMessageLite.Builder<
                Seek, Seek.Builder> implements SeekOrBuilder {

        private Builder() {
            super(Seek.defaultInstance());
            }

        /**
         * <strong>position</strong> - The position to seek.
         */

        public boolean hasPosition() {
          return instance.hasPosition();
        }
    /**
     * <strong>position</strong> - The position to seek.
     */

    public Playback$Offset getPosition() {
        return instance.getPosition();
          }
                  /**
                   * <strong>position</strong> - The position to seek.
                   */
                public Builder setPosition(Playback$Offset value) {
                  copyOnWrite();
                  Seek.invokeSetPosition(instance, value);
                  return this;
                }
                /**
                 * <strong>position</strong> - The position to seek.
                 */
                public Builder setPosition(
                    Playback$Offset.Builder builderForValue) {
                  copyOnWrite();
                  Seek.invokeSetPosition(instance,builderForValue.build());
                  return this;
                }

                          /**
                           * <strong>position</strong> - The position to seek.
                           */
                          public Builder mergePosition(Playback$Offset value) {
                            copyOnWrite();
                            Seek.invokeMergePosition(instance,value);
                            return this;
                          }
                                    /**
                                     * <strong>position</strong> - The position to seek.
                                     */
                                  public Builder clearPosition() {
                                    copyOnWrite();
                                    Seek.invokeClearPosition(instance);
                                    return this;
                                  }
            }
    static Seek defaultInstance(){
            return Seek.DEFAULT_INSTANCE;
            }
            static void invokeSetPosition(Seek receiver, Playback$Offset value){
            receiver.setPosition(value); }
            static void invokeMergePosition(Seek receiver, Playback$Offset value){
            receiver.mergePosition(value); }
            static void invokeClearPosition(Seek receiver){
      receiver.clearPosition(); }
      }

                        public interface SeekOrBuilder extends MessageLiteOrBuilder {

                          MessageLite getDefaultInstanceForType();

                          /**
                           * <strong>position</strong> - The position to seek.
                           */
                      boolean hasPosition();

                          /**
                           * <strong>position</strong> - The position to seek.
                           */
                      Playback$Offset getPosition();

                          @Override
                          boolean isInitialized();
                        }
  public static final int TYPE_FIELD_NUMBER = 1;
  private int type_;

  @Override
  public Type getType() {
    Type result =  Type.forNumber(type_);
    return result == null ? Type.UNRECOGNIZED : result;
  }

  @Override
  public int getTypeValue() {
    return type_;
  }
  private void setType(Type value) {
    type_ = value.getNumber();
    }
  private void setTypeValue(int value) {
       type_=value;
  }
  private void clearType() {  type_ = 0;
      }

  public static final int ORIGIN_FIELD_NUMBER = 2;
  private int origin_;

  @Override
  public PlayQueue$MediaInitiator getOrigin() {
    PlayQueue$MediaInitiator result =  PlayQueue$MediaInitiator.forNumber(origin_);
    return result == null ? PlayQueue$MediaInitiator.UNRECOGNIZED : result;
  }

  @Override
  public int getOriginValue() {
    return origin_;
  }
  private void setOrigin(PlayQueue$MediaInitiator value) {
    origin_ = value.getNumber();
    }
  private void setOriginValue(int value) {
       origin_=value;
  }
  private void clearOrigin() {  origin_ = 0;
      }

  public static final int SEEK_FIELD_NUMBER = 3;
      public static final int VOLUME_FIELD_NUMBER = 4;
            public static final int MUTE_FIELD_NUMBER = 5;
                  public static final int DUCKING_FIELD_NUMBER = 6;
                        public static final int PLAY_MODE_FIELD_NUMBER = 8;
                              public static final int SHUFFLE_FIELD_NUMBER = 9;
                                    private Object data_;
          private int dataCase_=0;
         public DataCase getDataCase() {
            return DataCase.forNumber(dataCase_);
          }

          private void clearData() {
            dataCase_ = 0;
            data_ = null;
          }
  /**
   * <strong>seek</strong> - Seek to the given position.
   */

  @Override
  public boolean hasSeek() {
    return dataCase_ == 3;
  }
  /**
   * <strong>seek</strong> - Seek to the given position.
   */

  @Override
  public Seek getSeek() {
    if(dataCase_==3){
      return (Seek) data_;
    }
    return Seek.getDefaultInstance();
  }
  /**
   * <strong>seek</strong> - Seek to the given position.
   */
  private void setSeek(Seek value) {
      value.getClass();
  data_ = value;
      dataCase_ = 3;
      }
      /**
       * <strong>seek</strong> - Seek to the given position.
       */
    @SuppressWarnings({"ReferenceEquality"})
    private void mergeSeek(Seek value) {
      value.getClass();
      if (dataCase_ == 3 &&
          data_ != Seek.getDefaultInstance()) {
        data_ =
          Seek.newBuilder((Seek) data_)
              .mergeFrom(value).buildPartial();
      } else {
        data_ = value;
      }

      dataCase_ = 3;
    }
          /**
           * <strong>seek</strong> - Seek to the given position.
           */
    @SuppressWarnings({"ReferenceEquality"})
    private void clearSeek() {
        if (dataCase_ == 3) {
          dataCase_ = 0;
          data_ = null;
        }
          }

  /**
   * <strong>volume</strong> - Sets the <code>volume</code>.
   */

  @Override
  public boolean hasVolume() {
    return dataCase_ == 4;
  }
  /**
   * <strong>volume</strong> - Sets the <code>volume</code>.
   */

  @Override
  public Playback$Volume getVolume() {
    if(dataCase_==4){
      return (Playback$Volume) data_;
    }
    return Playback$Volume.getDefaultInstance();
  }
  /**
   * <strong>volume</strong> - Sets the <code>volume</code>.
   */
  private void setVolume(Playback$Volume value) {
      value.getClass();
  data_ = value;
      dataCase_ = 4;
      }
      /**
       * <strong>volume</strong> - Sets the <code>volume</code>.
       */
    @SuppressWarnings({"ReferenceEquality"})
    private void mergeVolume(Playback$Volume value) {
      value.getClass();
      if (dataCase_ == 4 &&
          data_ != Playback$Volume.getDefaultInstance()) {
        data_ =
          Playback$Volume.newBuilder((Playback$Volume) data_)
              .mergeFrom(value).buildPartial();
      } else {
        data_ = value;
      }

      dataCase_ = 4;
    }
          /**
           * <strong>volume</strong> - Sets the <code>volume</code>.
           */
    @SuppressWarnings({"ReferenceEquality"})
    private void clearVolume() {
        if (dataCase_ == 4) {
          dataCase_ = 0;
          data_ = null;
        }
          }

  /**
   * <strong>mute</strong> - Sets the <code>mute</code> state.
   */

  @Override
  public boolean hasMute() {
    return dataCase_ == 5;
  }
  /**
   * <strong>mute</strong> - Sets the <code>mute</code> state.
   */

  @Override
  public Playback$Mute getMute() {
    if(dataCase_==5){
      return (Playback$Mute) data_;
    }
    return Playback$Mute.getDefaultInstance();
  }
  /**
   * <strong>mute</strong> - Sets the <code>mute</code> state.
   */
  private void setMute(Playback$Mute value) {
      value.getClass();
  data_ = value;
      dataCase_ = 5;
      }
      /**
       * <strong>mute</strong> - Sets the <code>mute</code> state.
       */
    @SuppressWarnings({"ReferenceEquality"})
    private void mergeMute(Playback$Mute value) {
      value.getClass();
      if (dataCase_ == 5 &&
          data_ != Playback$Mute.getDefaultInstance()) {
        data_ =
          Playback$Mute.newBuilder((Playback$Mute) data_)
              .mergeFrom(value).buildPartial();
      } else {
        data_ = value;
      }

      dataCase_ = 5;
    }
          /**
           * <strong>mute</strong> - Sets the <code>mute</code> state.
           */
    @SuppressWarnings({"ReferenceEquality"})
    private void clearMute() {
        if (dataCase_ == 5) {
          dataCase_ = 0;
          data_ = null;
        }
          }

  /**
   * <strong>ducking</strong> - Sets the <code>ducking</code> state.
   */

  @Override
  public boolean hasDucking() {
    return dataCase_ == 6;
  }
  /**
   * <strong>ducking</strong> - Sets the <code>ducking</code> state.
   */

  @Override
  public Playback$Ducking getDucking() {
    if(dataCase_==6){
      return (Playback$Ducking) data_;
    }
    return Playback$Ducking.getDefaultInstance();
  }
  /**
   * <strong>ducking</strong> - Sets the <code>ducking</code> state.
   */
  private void setDucking(Playback$Ducking value) {
      value.getClass();
  data_ = value;
      dataCase_ = 6;
      }
      /**
       * <strong>ducking</strong> - Sets the <code>ducking</code> state.
       */
    @SuppressWarnings({"ReferenceEquality"})
    private void mergeDucking(Playback$Ducking value) {
      value.getClass();
      if (dataCase_ == 6 &&
          data_ != Playback$Ducking.getDefaultInstance()) {
        data_ =
          Playback$Ducking.newBuilder((Playback$Ducking) data_)
              .mergeFrom(value).buildPartial();
      } else {
        data_ = value;
      }

      dataCase_ = 6;
    }
          /**
           * <strong>ducking</strong> - Sets the <code>ducking</code> state.
           */
    @SuppressWarnings({"ReferenceEquality"})
    private void clearDucking() {
        if (dataCase_ == 6) {
          dataCase_ = 0;
          data_ = null;
        }
          }

  /**
   * <strong>play_mode</strong> - Sets the <code>play_mode</code>.
   */

  @Override
  public boolean hasPlayMode() {
    return dataCase_ == 8;
  }
  /**
   * <strong>play_mode</strong> - Sets the <code>play_mode</code>.
   */

  @Override
  public Playback$PlayMode getPlayMode() {
    if(dataCase_==8){
      Playback$PlayMode result = Playback$PlayMode.forNumber(
          (Integer) data_);
      return result == null ? Playback$PlayMode.UNRECOGNIZED : result;
    }
    return Playback$PlayMode.PLAY_MODE_UNKNOWN;
  }
  /**
   * <strong>play_mode</strong> - Sets the <code>play_mode</code>.
   */

  @Override
  public int getPlayModeValue() {
    if(dataCase_==8){
      return (Integer) data_;
    }
    return 0;
  }
  /**
   * <strong>play_mode</strong> - Sets the <code>play_mode</code>.
   */
  private void setPlayMode(Playback$PlayMode value) {
    dataCase_ = 8;
  data_ = value.getNumber();
  }
  /**
   * <strong>play_mode</strong> - Sets the <code>play_mode</code>.
   */
  private void setPlayModeValue(int value) {
       dataCase_ = 8;
          data_ =value;
      }
  /**
   * <strong>play_mode</strong> - Sets the <code>play_mode</code>.
   */
  private void clearPlayMode() {
    if (dataCase_ == 8) {
      dataCase_ = 0;
      data_ = null;
    }
  }

  /**
   * <strong>shuffle</strong> - Set the shuffle state.
   */

  @Override
  public boolean hasShuffle() {
    return dataCase_ == 9;
  }
  /**
   * <strong>shuffle</strong> - Set the shuffle state.
   */

  @Override
  public boolean getShuffle() {
    if(dataCase_==9){
      return (Boolean) data_;
    }
    return false;
  }
  /**
   * <strong>shuffle</strong> - Set the shuffle state.
   */
  private void setShuffle(boolean value) {
      dataCase_ = 9;
  data_ = value;
      }
  /**
   * <strong>shuffle</strong> - Set the shuffle state.
   */
  private void clearShuffle() {
    if (dataCase_ == 9) {
      dataCase_ = 0;
      data_ = null;
    }
  }

  public static final int SOURCE_FIELD_NUMBER = 7;
  private int source_;

  @Override
  public PlayQueue$MediaSource getSource() {
    PlayQueue$MediaSource result =  PlayQueue$MediaSource.forNumber(source_);
    return result == null ? PlayQueue$MediaSource.UNRECOGNIZED : result;
  }

  @Override
  public int getSourceValue() {
    return source_;
  }
  private void setSource(PlayQueue$MediaSource value) {
    source_ = value.getNumber();
    }
  private void setSourceValue(int value) {
       source_=value;
  }
  private void clearSource() {  source_ = 0;
      }
         protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg1, Object arg2) {
        switch (method) {
        case NEW_MUTABLE_INSTANCE: {
          return new Playback$Command();
        }

        case NEW_BUILDER: {
          return new Builder();
        }


        case BUILD_MESSAGE_INFO: {

            Object[] objects = new Object[] { "data_","dataCase_","type_","origin_",Seek.class,Playback$Volume.class,Playback$Mute.class,Playback$Ducking.class,"source_" };
            String info="\0\t\u0001\0\u0001\t\t\0\0\0\u0001\f\u0002\f\u0003<\0\u0004<\0\u0005<\0\u0006<\0\u0007\f\b?\0\t:\0";
          return newMessageInfo(DEFAULT_INSTANCE,info,objects);
          }
        case GET_DEFAULT_INSTANCE: {
          return DEFAULT_INSTANCE;
        }


        case GET_PARSER: {
          Parser<Playback$Command> mParser=PARSER;
          if(mParser==null){
          synchronized (Playback$Command.class) {
                mParser= PARSER;
                if (mParser == null) PARSER=mParser = new DefaultInstanceBasedParser<>(
                      DEFAULT_INSTANCE);
          }
          };
          return mParser;
        }
        case GET_MEMOIZED_IS_INITIALIZED: {
          return (byte) 1;
        }
        case SET_MEMOIZED_IS_INITIALIZED:{
             break;
        }
        default: {
          UnsupportedOperations.raise();
          break;
        }
      }
        return null; }
      private static volatile Parser<Playback$Command> PARSER;
    private static final Playback$Command DEFAULT_INSTANCE = new Playback$Command();

    static {
      registerDefaultInstance(Playback$Command.class, DEFAULT_INSTANCE);
    }

    public static Playback$Command getDefaultInstance(){
      return DEFAULT_INSTANCE;
    }
    public static Parser<Playback$Command> parser(){
      return DEFAULT_INSTANCE.getParserForType();
    }
 public static Playback$Command parseFrom(InputStream inputStream) throws IOException{
  return parseFrom(DEFAULT_INSTANCE,inputStream);
  }
 public static Playback$Command parseDelimitedFrom(
        InputStream input)
        throws IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }

    public static Playback$Command parseFrom(
        ByteString input)
        throws InvalidProtocolBufferException {
      return parseFrom(DEFAULT_INSTANCE, input);
    }
    public static Playback$Command parseFrom(
        ByteBuffer input) throws InvalidProtocolBufferException {
      return parseFrom(DEFAULT_INSTANCE, input);
    }
    public static Playback$Command parseFrom(
        ByteString input, ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static Playback$Command parseFrom(
        byte[] input, ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static Playback$Command parseFrom(byte[] input)
        throws InvalidProtocolBufferException {
      return parseFrom(DEFAULT_INSTANCE, input);
    }
    public static Playback$Command parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry)
          throws IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static Playback$Command parseFrom(
        InputStream input, ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static Playback$Command parseFrom(
        ByteBuffer input, ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Playback$Command parseFrom(
        CodedInputStream input)
        throws IOException {
      return parseFrom(DEFAULT_INSTANCE, input);
    }
    public static Playback$Command parseFrom(
        CodedInputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static Builder newBuilder() {
      return DEFAULT_INSTANCE.createBuilder();
    }
    public static Builder newBuilder(Playback$Command prototype) {
      return DEFAULT_INSTANCE.createBuilder(prototype);
    }

          public static final class Builder  extends
              GeneratedMessageLite.Builder<
                Playback$Command, Playback$Command.Builder> implements Playback$CommandOrBuilder {

        private Builder() {
            super(Playback$Command.defaultInstance());
            }

        public Type getType() {
            return instance.getType();
          }

     public int getTypeValue() {
        return instance.getTypeValue();
         }

            public Builder setType(Type value) {
              copyOnWrite();
              Playback$Command.invokeSetType(instance, value);
              return this;
            }

                      public Builder setTypeValue(int value) {
                        copyOnWrite();
                        Playback$Command.invokeSetTypeValue(instance, value);
                        return this;
                        }

                public Builder clearType(){
                  copyOnWrite();
                  Playback$Command.invokeClearType(instance);
                  return this;
                       }

        public PlayQueue$MediaInitiator getOrigin() {
            return instance.getOrigin();
          }

     public int getOriginValue() {
        return instance.getOriginValue();
         }

            public Builder setOrigin(PlayQueue$MediaInitiator value) {
              copyOnWrite();
              Playback$Command.invokeSetOrigin(instance, value);
              return this;
            }

                      public Builder setOriginValue(int value) {
                        copyOnWrite();
                        Playback$Command.invokeSetOriginValue(instance, value);
                        return this;
                        }

                public Builder clearOrigin(){
                  copyOnWrite();
                  Playback$Command.invokeClearOrigin(instance);
                  return this;
                       }

     public DataCase getDataCase() {
       return instance.getDataCase();
       }

     public Builder clearData() {
       copyOnWrite();
       Playback$Command.invokeClearData(instance);
       return this;
       }
   /**
    * <strong>seek</strong> - Seek to the given position.
    */

   public boolean hasSeek() {
     return instance.hasSeek();
   }
   /**
    * <strong>seek</strong> - Seek to the given position.
    */

   public Seek getSeek() {
       return instance.getSeek();
         }
          /**
           * <strong>seek</strong> - Seek to the given position.
           */
        public Builder setSeek(Seek value) {
          copyOnWrite();
          Playback$Command.invokeSetSeek(instance, value);
          return this;
        }
        /**
         * <strong>seek</strong> - Seek to the given position.
         */
        public Builder setSeek(
            Seek.Builder builderForValue) {
          copyOnWrite();
          Playback$Command.invokeSetSeek(instance,builderForValue.build());
          return this;
        }

                  /**
                   * <strong>seek</strong> - Seek to the given position.
                   */
                  public Builder mergeSeek(Seek value) {
                    copyOnWrite();
                    Playback$Command.invokeMergeSeek(instance,value);
                    return this;
                  }
                            /**
                             * <strong>seek</strong> - Seek to the given position.
                             */
                          public Builder clearSeek() {
                            copyOnWrite();
                            Playback$Command.invokeClearSeek(instance);
                            return this;
                          }
  /**
   * <strong>volume</strong> - Sets the <code>volume</code>.
   */

  public boolean hasVolume() {
    return instance.hasVolume();
  }
  /**
   * <strong>volume</strong> - Sets the <code>volume</code>.
   */

  public Playback$Volume getVolume() {
      return instance.getVolume();
        }
         /**
          * <strong>volume</strong> - Sets the <code>volume</code>.
          */
       public Builder setVolume(Playback$Volume value) {
         copyOnWrite();
         Playback$Command.invokeSetVolume(instance, value);
         return this;
       }
       /**
        * <strong>volume</strong> - Sets the <code>volume</code>.
        */
       public Builder setVolume(
           Playback$Volume.Builder builderForValue) {
         copyOnWrite();
         Playback$Command.invokeSetVolume(instance,builderForValue.build());
         return this;
       }

                 /**
                  * <strong>volume</strong> - Sets the <code>volume</code>.
                  */
                 public Builder mergeVolume(Playback$Volume value) {
                   copyOnWrite();
                   Playback$Command.invokeMergeVolume(instance,value);
                   return this;
                 }
                           /**
                            * <strong>volume</strong> - Sets the <code>volume</code>.
                            */
                         public Builder clearVolume() {
                           copyOnWrite();
                           Playback$Command.invokeClearVolume(instance);
                           return this;
                         }
  /**
   * <strong>mute</strong> - Sets the <code>mute</code> state.
   */

  public boolean hasMute() {
    return instance.hasMute();
  }
  /**
   * <strong>mute</strong> - Sets the <code>mute</code> state.
   */

  public Playback$Mute getMute() {
      return instance.getMute();
        }
         /**
          * <strong>mute</strong> - Sets the <code>mute</code> state.
          */
       public Builder setMute(Playback$Mute value) {
         copyOnWrite();
         Playback$Command.invokeSetMute(instance, value);
         return this;
       }
       /**
        * <strong>mute</strong> - Sets the <code>mute</code> state.
        */
       public Builder setMute(
           Playback$Mute.Builder builderForValue) {
         copyOnWrite();
         Playback$Command.invokeSetMute(instance,builderForValue.build());
         return this;
       }

                 /**
                  * <strong>mute</strong> - Sets the <code>mute</code> state.
                  */
                 public Builder mergeMute(Playback$Mute value) {
                   copyOnWrite();
                   Playback$Command.invokeMergeMute(instance,value);
                   return this;
                 }
                           /**
                            * <strong>mute</strong> - Sets the <code>mute</code> state.
                            */
                         public Builder clearMute() {
                           copyOnWrite();
                           Playback$Command.invokeClearMute(instance);
                           return this;
                         }
  /**
   * <strong>ducking</strong> - Sets the <code>ducking</code> state.
   */

  public boolean hasDucking() {
    return instance.hasDucking();
  }
  /**
   * <strong>ducking</strong> - Sets the <code>ducking</code> state.
   */

  public Playback$Ducking getDucking() {
      return instance.getDucking();
        }
         /**
          * <strong>ducking</strong> - Sets the <code>ducking</code> state.
          */
       public Builder setDucking(Playback$Ducking value) {
         copyOnWrite();
         Playback$Command.invokeSetDucking(instance, value);
         return this;
       }
       /**
        * <strong>ducking</strong> - Sets the <code>ducking</code> state.
        */
       public Builder setDucking(
           Playback$Ducking.Builder builderForValue) {
         copyOnWrite();
         Playback$Command.invokeSetDucking(instance,builderForValue.build());
         return this;
       }

                 /**
                  * <strong>ducking</strong> - Sets the <code>ducking</code> state.
                  */
                 public Builder mergeDucking(Playback$Ducking value) {
                   copyOnWrite();
                   Playback$Command.invokeMergeDucking(instance,value);
                   return this;
                 }
                           /**
                            * <strong>ducking</strong> - Sets the <code>ducking</code> state.
                            */
                         public Builder clearDucking() {
                           copyOnWrite();
                           Playback$Command.invokeClearDucking(instance);
                           return this;
                         }
  /**
   * <strong>play_mode</strong> - Sets the <code>play_mode</code>.
   */

  public boolean hasPlayMode() {
    return instance.hasPlayMode();
  }
  /**
   * <strong>play_mode</strong> - Sets the <code>play_mode</code>.
   */

  public Playback$PlayMode getPlayMode() {
      return instance.getPlayMode();
        }
     /**
      * <strong>play_mode</strong> - Sets the <code>play_mode</code>.
      */

     public int getPlayModeValue() {
        return instance.getPlayModeValue();
         }
             /**
              * <strong>play_mode</strong> - Sets the <code>play_mode</code>.
              */

            public Builder setPlayMode(Playback$PlayMode value) {
              copyOnWrite();
              Playback$Command.invokeSetPlayMode(instance, value);
              return this;
            }
                      /**
                       * <strong>play_mode</strong> - Sets the <code>play_mode</code>.
                       */

                      public Builder setPlayModeValue(int value) {
                        copyOnWrite();
                        Playback$Command.invokeSetPlayModeValue(instance, value);
                        return this;
                        }
                 /**
                  * <strong>play_mode</strong> - Sets the <code>play_mode</code>.
                  */

                public Builder clearPlayMode(){
                  copyOnWrite();
                  Playback$Command.invokeClearPlayMode(instance);
                  return this;
                       }
  /**
   * <strong>shuffle</strong> - Set the shuffle state.
   */

  public boolean hasShuffle() {
    return instance.hasShuffle();
  }
  /**
   * <strong>shuffle</strong> - Set the shuffle state.
   */

  public boolean getShuffle() {
      return instance.getShuffle();
        }
             /**
              * <strong>shuffle</strong> - Set the shuffle state.
              */

            public Builder setShuffle(boolean value) {
              copyOnWrite();
              Playback$Command.invokeSetShuffle(instance, value);
              return this;
            }
                 /**
                  * <strong>shuffle</strong> - Set the shuffle state.
                  */

                public Builder clearShuffle(){
                  copyOnWrite();
                  Playback$Command.invokeClearShuffle(instance);
                  return this;
                       }

        public PlayQueue$MediaSource getSource() {
            return instance.getSource();
          }

     public int getSourceValue() {
        return instance.getSourceValue();
         }

            public Builder setSource(PlayQueue$MediaSource value) {
              copyOnWrite();
              Playback$Command.invokeSetSource(instance, value);
              return this;
            }

                      public Builder setSourceValue(int value) {
                        copyOnWrite();
                        Playback$Command.invokeSetSourceValue(instance, value);
                        return this;
                        }

                public Builder clearSource(){
                  copyOnWrite();
                  Playback$Command.invokeClearSource(instance);
                  return this;
                       }
            }
    static Playback$Command defaultInstance(){
            return Playback$Command.DEFAULT_INSTANCE;
            }
            static void invokeSetType(Playback$Command receiver, Type value){
            receiver.setType(value); }
            static void invokeSetTypeValue(Playback$Command receiver, int value){
      receiver.setTypeValue(value); }
      static void invokeClearType(Playback$Command receiver){
           receiver.clearType(); }
           static void invokeSetOrigin(Playback$Command receiver, PlayQueue$MediaInitiator value){
            receiver.setOrigin(value); }
            static void invokeSetOriginValue(Playback$Command receiver, int value){
      receiver.setOriginValue(value); }
      static void invokeClearOrigin(Playback$Command receiver){
           receiver.clearOrigin(); }
           static void invokeClearData(Playback$Command receiver){
            receiver.clearData(); }
           static void invokeSetSeek(Playback$Command receiver, Seek value){
            receiver.setSeek(value); }
            static void invokeMergeSeek(Playback$Command receiver, Seek value){
            receiver.mergeSeek(value); }
            static void invokeClearSeek(Playback$Command receiver){
       receiver.clearSeek(); }
            static void invokeSetVolume(Playback$Command receiver, Playback$Volume value){
            receiver.setVolume(value); }
            static void invokeMergeVolume(Playback$Command receiver, Playback$Volume value){
            receiver.mergeVolume(value); }
            static void invokeClearVolume(Playback$Command receiver){
       receiver.clearVolume(); }
            static void invokeSetMute(Playback$Command receiver, Playback$Mute value){
            receiver.setMute(value); }
            static void invokeMergeMute(Playback$Command receiver, Playback$Mute value){
            receiver.mergeMute(value); }
            static void invokeClearMute(Playback$Command receiver){
       receiver.clearMute(); }
            static void invokeSetDucking(Playback$Command receiver, Playback$Ducking value){
            receiver.setDucking(value); }
            static void invokeMergeDucking(Playback$Command receiver, Playback$Ducking value){
            receiver.mergeDucking(value); }
            static void invokeClearDucking(Playback$Command receiver){
       receiver.clearDucking(); }
            static void invokeSetPlayMode(Playback$Command receiver, Playback$PlayMode value){
            receiver.setPlayMode(value); }
            static void invokeSetPlayModeValue(Playback$Command receiver, int value){
            receiver.setPlayModeValue(value); }
            static void invokeClearPlayMode(Playback$Command receiver){
       receiver.clearPlayMode(); }
            static void invokeSetShuffle(Playback$Command receiver, boolean value){
            receiver.setShuffle(value); }
            static void invokeClearShuffle(Playback$Command receiver){
       receiver.clearShuffle(); }
            static void invokeSetSource(Playback$Command receiver, PlayQueue$MediaSource value){
            receiver.setSource(value); }
            static void invokeSetSourceValue(Playback$Command receiver, int value){
      receiver.setSourceValue(value); }
      static void invokeClearSource(Playback$Command receiver){
           receiver.clearSource(); }
}
