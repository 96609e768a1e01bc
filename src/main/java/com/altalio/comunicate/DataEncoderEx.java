/*
 * Encoder plugged into the MINA codec; encode only allocates an auto-expanding 100-byte IoBuffer
 * and passes nothing to out.
 */
package com.altalio.comunicate;

import android.content.Context;

import org.apache.mina.core.buffer.IoBuffer;
import org.apache.mina.core.session.IoSession;
import org.apache.mina.filter.codec.ProtocolEncoderAdapter;
import org.apache.mina.filter.codec.ProtocolEncoderOutput;

/**
 * 
 * MINA消息编码类
 *
 */

public class DataEncoderEx extends ProtocolEncoderAdapter 
{	
	private Context context = null;
	
	public DataEncoderEx(Context _context)
	{
		context = _context;
	}
	
	@Override
	public void encode(IoSession session, Object message, ProtocolEncoderOutput out) throws Exception 
	{
		IoBuffer.allocate(100).setAutoExpand(true);
	}

}
