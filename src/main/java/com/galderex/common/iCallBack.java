package com.galderex.common;

/**
 * Code handed to another object to run when that object decides.
 */
public interface iCallBack
{
	/** Runs the code with whatever the caller passes; the result is up to the two parties. */
	public Object Run(Object... Parameters);
}
