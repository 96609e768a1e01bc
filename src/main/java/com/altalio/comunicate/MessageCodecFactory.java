/*
 * Supplies MINA with one encoder and one decoder, both built once from the context and returned
 * for every session.
 */
package com.altalio.comunicate;

import android.content.Context;

import org.apache.mina.core.session.IoSession;
import org.apache.mina.filter.codec.ProtocolCodecFactory;
import org.apache.mina.filter.codec.ProtocolDecoder;
import org.apache.mina.filter.codec.ProtocolEncoder;

/**
 * 
 * MINA编解码工厂，所有会话共用一个DataEncoderEx和一个DataDecoderEx
 *
 */
public class MessageCodecFactory implements ProtocolCodecFactory
{
	private final DataEncoderEx encoder;
	private final DataDecoderEx decoder;

	public MessageCodecFactory(Context context)
	{
		encoder = new DataEncoderEx(context);
		decoder = new DataDecoderEx(context);
	}

	/**
	 * Because every session gets the same instance, any state the encoder or decoder keeps in
	 * fields is shared across sessions.
	 */
	@Override
	public ProtocolEncoder getEncoder(IoSession session) throws Exception
	{
		return encoder;
	}

	@Override
	public ProtocolDecoder getDecoder(IoSession session) throws Exception
	{
		return decoder;
	}
}
