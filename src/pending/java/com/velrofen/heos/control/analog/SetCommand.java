package com.velrofen.heos.control.analog;

import java.nio.ShortBuffer;
import java.util.Locale;

public class SetCommand extends AnalogCommand
{
	private String ssid;
	private String password;

	private String key = "";

	public SetCommand(String ssid, String password)
	{
		this.ssid = ssid;
		this.password = password;
	}

	@Override
	public ShortBuffer createBuffer(short[] samples, AnalogPlayback.CommandTransport commandSender)
	{
		// The command samples are used only when the transport does not report RES_ERR; null means
		// no buffer.
		if (commandSender != null && commandSender.sendCommandWithSamples(getId(), this.ssid, this.password, CAnalogTwoWayCommunication.SecurityType.SECURITY_UNKNOWN, this.key, samples, samples.length)
				!= CAnalogTwoWayCommunication.ResultCode.RES_ERR.ordinal())
			return ShortBuffer.wrap(samples);

		return null;
	}

	@Override
	public int computeSize(AnalogPlayback.CommandTransport commandSender)
	{
		if (commandSender != null)
		{
			// The size comes from the transport; an RES_ERR result maps to 0 so callers see an
			// empty command.
			int size = commandSender.sendCommand(getId(), ssid, password, CAnalogTwoWayCommunication.SecurityType.SECURITY_UNKNOWN, key);
			if (size == CAnalogTwoWayCommunication.ResultCode.RES_ERR.ordinal())
				size = 0;
			return size;
		}

		return 0;
	}

	/**
	 * Always returns true. The key is sent as the pass argument on the next size or buffer
	 * computation.
	 */
	public boolean setKey(String value)
	{
		this.key = value;
		return true;
	}

	public String toString()
	{
		return String.format(Locale.getDefault(), "SET Command(%s) SSID:%s", getId(), this.ssid);
	}
}
