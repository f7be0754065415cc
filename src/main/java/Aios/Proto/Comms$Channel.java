package Aios.Proto;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

import com.google.protobuf.Parser;
import unnamed.UnsupportedOperations;

public final class Comms$Channel extends GeneratedMessageLite<Comms$Channel, Comms$Channel.Builder> implements Comms$ChannelOrBuilder {
   public static final int LOCAL_FIELD_NUMBER = 2;
   public static final int NUM_FIELD_NUMBER = 1;
   private static final Comms$Channel DEFAULT_INSTANCE;
   private static volatile Parser<Comms$Channel> PARSER;
   private boolean local_;
   private int num_;

   static {
      Comms$Channel instance = new Comms$Channel();
      DEFAULT_INSTANCE = instance;
      GeneratedMessageLite.registerDefaultInstance(Comms$Channel.class, instance);
   }

   private Comms$Channel() {
   }

   static void clearLocalOn(Comms$Channel channel) {
      channel.clearLocal();
   }

   static void clearNumOn(Comms$Channel channel) {
      channel.clearNum();
   }

   static void setLocalOn(Comms$Channel channel, boolean local) {
      channel.setLocal(local);
   }

   private void clearLocal() {
      this.local_ = false;
   }

   private void clearNum() {
      this.num_ = 0;
   }

   static void setNumOn(Comms$Channel channel, int num) {
      channel.setNum(num);
   }

   static Comms$Channel defaultInstance() {
      return DEFAULT_INSTANCE;
   }

   public static Comms$Channel getDefaultInstance() {
      return DEFAULT_INSTANCE;
   }

   public static Comms$Channel.Builder newBuilder() {
      return (Comms$Channel.Builder)DEFAULT_INSTANCE.createBuilder();
   }

   public static Comms$Channel.Builder newBuilder(Comms$Channel prototype) {
      return (Comms$Channel.Builder)DEFAULT_INSTANCE.createBuilder(prototype);
   }

   public static Comms$Channel parseDelimitedFrom(InputStream stream) throws IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, stream);
   }

   public static Comms$Channel parseDelimitedFrom(InputStream stream, ExtensionRegistryLite registry) throws IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, stream, registry);
   }

   public static Comms$Channel parseFrom(ByteString data) throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
   }

   public static Comms$Channel parseFrom(ByteString data, ExtensionRegistryLite registry) throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, registry);
   }

   public static Comms$Channel parseFrom(CodedInputStream input) throws IOException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
   }

   public static Comms$Channel parseFrom(CodedInputStream input, ExtensionRegistryLite registry) throws IOException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, registry);
   }

   public static Comms$Channel parseFrom(ByteBuffer buffer) throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, buffer);
   }

   public static Comms$Channel parseFrom(ByteBuffer buffer, ExtensionRegistryLite registry) throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, buffer, registry);
   }

   public static Comms$Channel parseFrom(byte[] data) throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
   }

   public static Comms$Channel parseFrom(byte[] data, ExtensionRegistryLite registry) throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, registry);
   }

   public static Comms$Channel parseFrom(InputStream stream) throws IOException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, stream);
   }

   public static Comms$Channel parseFrom(InputStream stream, ExtensionRegistryLite registry) throws IOException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, stream, registry);
   }

   public static Parser<Comms$Channel> parser() {
      return DEFAULT_INSTANCE.getParserForType();
   }

   private void setLocal(boolean local) {
      this.local_ = local;
   }

   private void setNum(int num) {
      this.num_ = num;
   }

   @Override
   protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
      switch(method) {
      case NEW_MUTABLE_INSTANCE:
         return new Comms$Channel();
      case NEW_BUILDER:
         return new Comms$Channel.Builder();
      case BUILD_MESSAGE_INFO:
         // Field layout: num_ (1, uint32) and local_ (2, bool)
         Object[] fieldNames = new Object[]{"num_", "local_"};
         return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0002\u0000\u0000\u0001\u0002\u0002\u0000\u0000\u0000\u0001\u000b\u0002\u0007", fieldNames);
      case GET_DEFAULT_INSTANCE:
         return DEFAULT_INSTANCE;
      case GET_PARSER:
         // Lazily create the parser with double-checked locking
         Parser<Comms$Channel> parser = PARSER;
         if (parser == null) {
            synchronized(Comms$Channel.class) {
               parser = PARSER;
               if (parser == null) {
                  parser = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                  PARSER = parser;
               }
            }
         }

         return parser;
      case GET_MEMOIZED_IS_INITIALIZED:
         return (byte)1;
      case SET_MEMOIZED_IS_INITIALIZED:
         break;
      default:
         UnsupportedOperations.throwUnsupported();
      }

      return null;
   }

   @Override
   public boolean getLocal() {
      return this.local_;
   }

   @Override
   public int getNum() {
      return this.num_;
   }

   public static final class Builder extends GeneratedMessageLite.Builder<Comms$Channel, Comms$Channel.Builder> implements Comms$ChannelOrBuilder {
      private Builder() {
         super(Comms$Channel.defaultInstance());
      }

      public Comms$Channel.Builder clearLocal() {
         this.copyOnWrite();
         Comms$Channel.clearLocalOn(this.instance);
         return this;
      }

      public Comms$Channel.Builder clearNum() {
         this.copyOnWrite();
         Comms$Channel.clearNumOn(this.instance);
         return this;
      }

      @Override
      public boolean getLocal() {
         return this.instance.getLocal();
      }

      @Override
      public int getNum() {
         return this.instance.getNum();
      }

      public Comms$Channel.Builder setLocal(boolean local) {
         this.copyOnWrite();
         Comms$Channel.setLocalOn(this.instance, local);
         return this;
      }

      public Comms$Channel.Builder setNum(int num) {
         this.copyOnWrite();
         Comms$Channel.setNumOn(this.instance, num);
         return this;
      }
   }
}
