package com.galderex.ilive;

import com.galderex.ahnet.cAHNet;
import com.galderex.debugerrortrace.iTraceManager;

/**
 * The options of a session with no touch screen: this editor holds the shared options, keeps
 * them in its options file and shares them with the clients that connect to it.
 */
public class ciLiveOptionsManagerServer extends ciLiveOptionsManager
{
	private static final String	SCENE_CONTROL_ENABLED_NODE	= "$SceneControlEnabled";
	private static final String	SCENE_EDIT_CONFIRM_NODE		= "$SceneEditConfirmRequired";

	public ciLiveOptionsManagerServer(cXMLFileManager XMLFileManager, cAHNet AHNet, iTraceManager TraceManager)
	{
		super(XMLFileManager, AHNet, TraceManager);
		// A node missing from the file leaves the option as super set it; any text but "true", in
		// any case, reads as false.
		String Value = XMLFileManager.GetNodeValue(SCENE_CONTROL_ENABLED_NODE);
		if (Value != null)
		{
			NetworkSetSceneControlEnabled(Boolean.valueOf(Value));
		}
		Value = XMLFileManager.GetNodeValue(SCENE_EDIT_CONFIRM_NODE);
		if (Value != null)
		{
			NetworkSetSceneEditConfirmRequired(Boolean.valueOf(Value));
		}
	}

	@Override
	protected void SceneControlEnabledChanged()
	{
		// The new value is written to the file before super passes the change on.
		Save(SCENE_CONTROL_ENABLED_NODE, GetSceneControlEnabled());
		super.SceneControlEnabledChanged();
	}

	@Override
	protected void SceneEditConfirmChanged()
	{
		Save(SCENE_EDIT_CONFIRM_NODE, GetSceneEditConfirmRequired());
		super.SceneEditConfirmChanged();
	}

	private void Save(String Node, boolean Value)
	{
		if (mXMLFileManager == null)
		{
			return;
		}
		mXMLFileManager.RemoveNode(Node);
		mXMLFileManager.SetNodeValue(Node, String.valueOf(Value));
		// The file is written out on every change of either option.
		mXMLFileManager.OutputFile();
	}
}
