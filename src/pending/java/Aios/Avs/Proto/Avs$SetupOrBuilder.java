package Aios.Avs.Proto;

import com.google.protobuf.MessageLite;

import unnamed.Initializable;

public interface Avs$SetupOrBuilder extends Initializable {
    Avs$Setup.Actions getActions();

    MessageLite getDefaultInstanceForType();

    Avs$Setup.Events getEvents();

    Avs$Setup.InfoCase getInfoCase();

    boolean hasActions();

    boolean hasEvents();

    @Override
    boolean isInitialized();
}
