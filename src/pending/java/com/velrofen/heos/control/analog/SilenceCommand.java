package com.velrofen.heos.control.analog;

import com.velrelor.bridge.MessageInterface;

import java.nio.ShortBuffer;

public class SilenceCommand
		extends AnalogCommand
{
	private int bufferSize;

	public SilenceCommand(int bufferSize)
	{
		this.bufferSize = bufferSize;
	}

	@Override
	public ShortBuffer createBuffer(short[] samples, AnalogPlayback.CommandTransport commandSender)
	{
		// Fills the whole array with the neutral level, whatever its length.
		MessageInterface.analogFillNeutral(samples);

		return ShortBuffer.wrap(samples);
	}

	@Override
	public int computeSize(AnalogPlayback.CommandTransport commandSender)
	{
		// Fixed at the size given to the constructor, which AnalogPlayback takes from the track's
		// minimum buffer.
		return bufferSize;
	}

	public String toString()
	{
		return "SILENCE Command";
	}
}
