package unnamed;

import android.os.Bundle;

/**
 * Analytics payload of a changed device setting (TouchControlsView sends one per touch setting
 * that differs from its value when the page opened): the player, which setting, and its new
 * on/off, whole-number or fractional value.
 */
public class DeviceSettingChange extends EventBase.Payload
{
    /** Which setting changed; the value is what the event carries. Numbered in order. */
    public enum Type
    {
        TouchControlEnable(0),
        TouchControlBrightness(1),
        TouchControlFadeout(2);

        private final int value;

        Type(int value)
        {
            this.value = value;
        }

        public int getValue()
        {
            return value;
        }
    }

    private final int playerId;
    private final int type;
    private final int state;
    private final int intValue;
    private final double doubleValue;

    public DeviceSettingChange(int playerId, int type, int state, int intValue, double doubleValue)
    {
        this.playerId = playerId;
        this.type = type;
        this.state = state;
        this.intValue = intValue;
        this.doubleValue = doubleValue;
    }

    @Override
    public Bundle toBundle()
    {
        Bundle b = super.toBundle();
        b.putString(EventKey.PLAYER.getKey(), String.valueOf(playerId));
        b.putString(EventKey.TYPE.getKey(), String.valueOf(type));
        b.putString(EventKey.STATUS.getKey(), String.valueOf(state));
        b.putString(EventKey.INTEGER_VALUE.getKey(), String.valueOf(intValue));
        b.putString(EventKey.DOUBLE_VALUE.getKey(), String.valueOf(doubleValue));
        return b;
    }
}
