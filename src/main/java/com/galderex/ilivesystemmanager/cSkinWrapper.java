package com.galderex.ilivesystemmanager;

/* 

A wrapper class which holds information needed by the setup menu:
the skin name strings, the menu mnemonic and an optional action
to run when changing skins.

*/
public class cSkinWrapper
{
	final int 			mMnemonic;
	final String[] 		mSkinName;
	/**
	 * May be null when built through the two-argument constructor; callers must check before
	 * running it.
	 */
	final Runnable		mChangeSkinAction;		// Action to change skins; may be null

	/*
	Constructor without a change skin action.
	 */
	public cSkinWrapper( String[] SkinName, int mnemonic )
	{
		// Delegates with a null action, so mChangeSkinAction is null for skins built this way.
		this( SkinName, mnemonic, null );
	}


	public cSkinWrapper( String[] SkinName, int mnemonic, Runnable ChangeSkinAction )
	{
		mSkinName =			SkinName;
		mMnemonic =			mnemonic;
		mChangeSkinAction =	ChangeSkinAction;
	}
}
