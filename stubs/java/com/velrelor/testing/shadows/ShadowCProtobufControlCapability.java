// Stand-in for the native speaker library (libaioscontrol): a speaker's protobuf control channel.
package com.velrelor.testing.shadows;

import Aios.Avs.Proto.Avs$Setup;
import Aios.Avs.Proto.Avs$SignInState;

import com.velrelor.aios.aci.ProtobufControlObserver;
import com.velrelor.aios.aci.Status;
import com.velrelor.bridge.CProtobufControlCapability;
import com.velrelor.bridge.CProtobufControlObserverHandler;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * The speaker's side of the protobuf control capability: an action sent to it is answered, as the
 * library does, through the observer the app set (CProtobufControlObserverHandler), with the
 * action's id. The speaker's built-in Alexa answers the Aios.Avs.Proto.Setup actions from its
 * state, which starts as the data file gives it ({@code player.N.avs.signInState}, signed out when
 * not given) and keeps what SignIn (with its auth code, client id and redirect URI), SignOut,
 * SetLocale and SetTimeZone set. GetProductMetadata answers the data file's player.N.avs.productId and
 * .serialNumber (empty when not given) and the SHA-256 hash of a new code verifier it keeps. Any other
 * action is answered with an error.
 */
@Implements(value = CProtobufControlCapability.class, isInAndroidSdk = false)
public class ShadowCProtobufControlCapability {
    private static final String SETUP = "Aios.Avs.Proto.Setup.Actions.";
    /** Each player's Alexa state: signInState, locale, timeZone. */
    private static final Map<Integer, Map<String, String>> avs = new HashMap<>();
    /** Action ids count up from OK's code, as a success code does. */
    private static int nextActionId = Status.Result.OK.getCode();

    /** The player's built-in Alexa state, read from the data file the first time. */
    public static synchronized Map<String, String> avs(SpeakerNetwork.Player player) {
        Map<String, String> state = avs.get(player.id);
        if (state == null) {
            state = new HashMap<>();
            state.put("signInState", SpeakerNetwork.get().property("player." + player.id + ".avs.signInState",
                    Avs$SignInState.SIGN_IN_SIGNED_OUT.name()));
            avs.put(player.id, state);
        }
        return state;
    }

    @Implementation
    protected static long initializeObject(long internalObject, boolean copy) {
        return internalObject;
    }

    @Implementation
    protected int setObserver(long internalObject, ProtobufControlObserver observer) {
        DeviceCapabilities.Capability capability = DeviceCapabilities.get(internalObject);
        if (capability == null) return Status.Result.INVALID_NULL_ARG.getCode();
        capability.observer = observer;
        return Status.Result.OK.getCode();
    }

    @Implementation
    protected int subscribeEvent(long internalObject, String eventName) {
        return DeviceCapabilities.get(internalObject) != null ? Status.Result.OK.getCode() : Status.Result.INVALID_NULL_ARG.getCode();
    }

    @Implementation
    protected int unsubscribeEvent(long internalObject, String eventName) {
        return subscribeEvent(internalObject, eventName);
    }

    /** Returns the action's id; the answer goes to the observer. */
    @Implementation
    protected int invokeAction(long internalObject, String actionName, byte[] payload) {
        DeviceCapabilities.Capability capability = DeviceCapabilities.get(internalObject);
        if (capability == null) return Status.Result.INVALID_NULL_ARG.getCode();
        int actionId;
        synchronized (ShadowCProtobufControlCapability.class) {
            actionId = nextActionId++;
        }
        ProtobufControlObserver observer = (ProtobufControlObserver) capability.observer;
        byte[] response;
        try {
            response = answer(capability.player, actionName, payload);
        } catch (Exception e) {
            response = null;
        }
        if (observer != null) {
            if (response != null) {
                CProtobufControlObserverHandler.actionResponse(observer, actionName, actionId, response);
            } else {
                CProtobufControlObserverHandler.actionError(observer, actionName, actionId,
                        ("unsupported: " + actionName).getBytes(StandardCharsets.US_ASCII));
            }
        }
        return actionId;
    }

    /** The speaker's answer to an action, or null when it has none. */
    private static byte[] answer(SpeakerNetwork.Player player, String actionName, byte[] payload) throws Exception {
        Map<String, String> state = avs(player);
        synchronized (ShadowCProtobufControlCapability.class) {
            switch (actionName) {
                case SETUP + "GetSignInState":
                    break;
                case SETUP + "SignIn":
                    Avs$Setup.Actions.SignIn.Params signIn = Avs$Setup.Actions.SignIn.Params.parseFrom(payload);
                    state.put("authCode", signIn.getAuthCode());
                    state.put("clientId", signIn.getClientId());
                    state.put("redirectUri", signIn.getRedirectUri());
                    state.put("signInState", Avs$SignInState.SIGN_IN_SIGNED_IN.name());
                    break;
                case SETUP + "GetProductMetadata": {
                    // The speaker makes a new code verifier for each sign-in and gives out its SHA-256 hash.
                    byte[] verifier = new byte[32];
                    new java.security.SecureRandom().nextBytes(verifier);
                    java.util.Base64.Encoder base64 = java.util.Base64.getUrlEncoder().withoutPadding();
                    String codeVerifier = base64.encodeToString(verifier);
                    state.put("codeVerifier", codeVerifier);
                    String hash = base64.encodeToString(java.security.MessageDigest.getInstance("SHA-256")
                            .digest(codeVerifier.getBytes(StandardCharsets.US_ASCII)));
                    String prefix = "player." + player.id + ".avs.";
                    return Avs$Setup.Actions.GetProductMetadata.MetadataResponse.newBuilder()
                            .setProductMetadata(Aios.Avs.Proto.Avs$ProductMetadata.newBuilder()
                                    .setProductId(SpeakerNetwork.get().property(prefix + "productId", ""))
                                    .setDeviceSerialNumber(SpeakerNetwork.get().property(prefix + "serialNumber", ""))
                                    .setCodeChallenge(Aios.Avs.Proto.Avs$Challenge.newBuilder().setHash(hash)))
                            .build().toByteArray();
                }
                case SETUP + "SignOut":
                    state.put("signInState", Avs$SignInState.SIGN_IN_SIGNED_OUT.name());
                    break;
                case SETUP + "SetLocale":
                    state.put("locale", Avs$Setup.Actions.SetLocale.Params.parseFrom(payload).getLocale());
                    return new byte[0];
                case SETUP + "SetTimeZone":
                    state.put("timeZone", Avs$Setup.Actions.SetTimeZone.Params.parseFrom(payload).getTimeZone());
                    return new byte[0];
                default:
                    return null;
            }
            return Avs$Setup.Actions.GetSignInState.SignInStateResponse.newBuilder()
                    .setSignInState(Avs$SignInState.valueOf(state.get("signInState"))).build().toByteArray();
        }
    }

    /** Forgets the speakers' Alexa state (with the network, between tests). */
    public static synchronized void reset() {
        avs.clear();
        nextActionId = Status.Result.OK.getCode();
    }
}
