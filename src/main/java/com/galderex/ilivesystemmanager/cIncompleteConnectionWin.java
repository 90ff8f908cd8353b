/*
 * Builds the Swing window shown when a connection to the mixing system is incomplete, for example
 * a failed connect, lost comms, a boot failure or a firmware mismatch. The constructor fixes the
 * cause and runs a set sequence: it gathers boot-failed units, builds the title bar, button panel
 * and cause panel, fills the title and cause text from the cause, lays everything out in a grid,
 * then applies permissions and visibility. The cause is stored in mCause and drives every later
 * choice of text, button visibility and help topic. Each button press is turned into a window
 * request on the owning cIncompleteUserInterface.
 */
package com.galderex.ilivesystemmanager;

import com.galderex.common.cUtilityMethods;
import com.galderex.gui.cFontManager;
import com.galderex.gui.cJButton;
import com.galderex.gui.cJLabel;
import com.galderex.gui.cJPanelImageBorder;
import com.galderex.gui.iInternalFrame;
import com.galderex.ilive.cDL5000DiscoveryObject;
import com.galderex.ilive.cDRIdBaseMess;
import com.galderex.ilive.cDiscoveryObjectBase;
import com.galderex.ilive.cStageBoxDiscoveryObject;
import com.galderex.ilive.cUnitDiscoveryObjectBase;
import com.galderex.ilive.cUserProfile;
import com.galderex.ilive.ciLiveIdentity;
import com.galderex.ilive.ciLiveManagerBase;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JPanel;

public class cIncompleteConnectionWin extends ciLiveWindowBase
{

//==================================================================
// Static Variable Declarations.
//==================================================================

private static final int PANEL_WIDTH = 600;
/**
 * Ten pixels wider than the 600-pixel panels. Height 600 covers the 50-pixel title bar, the
 * 500-pixel main panel and three 5-pixel struts (565 in total).
 */
private static final Dimension WINDOW_SIZE = new Dimension(PANEL_WIDTH + 10, 600);
private static final Dimension TITLE_PANEL_SIZE = new Dimension(PANEL_WIDTH, 50);
private static final Dimension PANEL_SIZE = new Dimension(PANEL_WIDTH, 500);

//==================================================================
// Member Variable Declarations.
//==================================================================

private ciLiveManagerBase.eIncompleteConnectionType mCause;
private cFontManager mFontManager;
private cIncompleteUserInterface mIncompleteUserInterface;
private cJPanelImageBorder mTitleBarPanel;
private cJPanelImageBorder mMainPanel;
private ciLiveButtonImages mSMButtonImages;
/**
 * Units that failed with a boot code error, filled by FindBootErrorDiscObjects only when the cause
 * is BOOT_CODE_ERROR; empty for every other cause, never null.
 */
private Vector<cUnitDiscoveryObjectBase> mBootCodeErrorDiscObjects;

private cJLabel mTitleLabel;
/**
 * Transparent grid that holds the cause text lines; filled by exactly one of the *Cause methods,
 * chosen by mCause.
 */
private JPanel mCausePanel;

private cJButton mRetryButton, mNewConnectionButton, mChangeUserButton, mHelpButton, mEventLogsButton,
		 mMultiMixRackNetworkSetupButton, mVersionControlButton, mUpdateFirmwareButton;

/**
 * Session flag read from the system manager when the window is built, after the security policy is
 * applied.
 */
private final int mSessionFlag;




//==================================================================
// Constructors.
//==================================================================

public cIncompleteConnectionWin(iInternalFrame InternalFrame, cIncompleteUserInterface IncompleteUserInterface,
                                                                                    ciLiveSystemManager iLiveSystemManager,
                                                                                    ciLiveManagerBase.eIncompleteConnectionType Cause, String HostName)
{
	// The base class supplies mLiveManager, mImageManager, mBorderRepository and
	// mDL5000DiscoveryObject, which the steps below read.
	super(InternalFrame, iLiveSystemManager);
	setBackground(cIdentity.DEFAULT_BACKGROUND_COLOR);
	miLiveSystemManager = iLiveSystemManager;
	mFontManager = mLiveManager.GetFontManager();
	mSMButtonImages = mImageManager.miLiveButtonImages;
	mIncompleteUserInterface = IncompleteUserInterface;
	mCause = Cause;
	
	cUtilityMethods.SetRigidSize(this, WINDOW_SIZE);
	
	// Must run before ConfigureComponents, because SetBootFailureTitle picks the title from the
	// list gathered here.
	FindBootErrorDiscObjects();
	// The components must exist first, because ConfigureComponents adds labels to mCausePanel and
	// DisableButtons changes button visibility.
	CreateSubComponents();
	ConfigureComponents(HostName);
	// Runs after ConfigureComponents because the layout reads mUpdateFirmwareButton.isVisible(),
	// which DisableButtons may already have changed.
	LayoutPanelFromCurrentSettings();
	// Applies the update-firmware permission and then runs DisableButtons again, so the
	// cause-based visibility is applied last.
	RevalidateCurrentSecurityPolicy();
	mSessionFlag = miLiveSystemManager.GetSessionFlag();
	AddListeners();
}




//==================================================================
// Discovery Object Functions.
//==================================================================

private void FindBootErrorDiscObjects()
{
	// Created before the early return so SetBootFailureTitle can always iterate it; starts with
	// room for 3 and grows by 1.
	mBootCodeErrorDiscObjects = new Vector<cUnitDiscoveryObjectBase>(3, 1);
	
	if (mCause != ciLiveManagerBase.eIncompleteConnectionType.BOOT_CODE_ERROR)
		return;

	// A surface counts only when it both failed to connect and reports a boot code error; a null
	// surface is skipped.
	if (mDL5000DiscoveryObject != null)
	{
		if (mDL5000DiscoveryObject.GetConnectionStatus() == cDiscoveryObjectBase.eConnectionStatus.CONNECTION_FAILED
		    && mDL5000DiscoveryObject.GetConnectionErrorCode() == cDiscoveryObjectBase.eConnectionErrorCode.BOOT_CODE_ERROR)
		{
			mBootCodeErrorDiscObjects.add(mDL5000DiscoveryObject);
		}
	}
	
	cStageBoxDiscoveryObject StageBoxDiscoveryObject;
	// Stage boxes go through the same two-part test as the surface, in the order the system
	// manager's iterator returns them.
	for (Iterator<cStageBoxDiscoveryObject> StageBoxDiscoveryObjects = miLiveSystemManager.GetCreatedStageBoxDiscoveryObjects(); StageBoxDiscoveryObjects.hasNext(); )
	{
		StageBoxDiscoveryObject = StageBoxDiscoveryObjects.next();
		if (StageBoxDiscoveryObject.GetConnectionStatus() == cDiscoveryObjectBase.eConnectionStatus.CONNECTION_FAILED
		    && StageBoxDiscoveryObject.GetConnectionErrorCode() == cDiscoveryObjectBase.eConnectionErrorCode.BOOT_CODE_ERROR)
		{
			mBootCodeErrorDiscObjects.add(StageBoxDiscoveryObject);
		}
    }
}



//==================================================================
// GUI Initialising Methods.
//==================================================================

private void CreateSubComponents()
{
	// Order matters: the background layer sets this window's vertical BoxLayout and adds the
	// panels that the later steps fill.
	CreateBackgroundImagePanelLayer();
	CreateTitlePanelComponents();
	CreateMainPanelComponents();
	CreateCausePanel();
}

private void CreateBackgroundImagePanelLayer()
{
	// The title bar uses a horizontal BoxLayout (set just below) so the label sits at the left,
	// pushed there by the glue added in the layout step.
	mTitleBarPanel = new cJPanelImageBorder(null, mBorderRepository.mWhiteTitleBarBorder, null, Color.WHITE, TITLE_PANEL_SIZE);
	mMainPanel = new cJPanelImageBorder(new GridBagLayout(), mBorderRepository.mDarkGreyPanelBorder, null, cIdentity.DARK_GREY_PANEL_INNER_COLOR, PANEL_SIZE);
	
	mTitleBarPanel.setLayout(new BoxLayout(mTitleBarPanel, BoxLayout.X_AXIS));
	
	setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
	
	// Stacks a 5-pixel strut, the title bar, a strut, the main panel and a strut from top to
	// bottom.
	add(Box.createVerticalStrut(5));
	add(mTitleBarPanel);
	add(Box.createVerticalStrut(5));
	add(mMainPanel);
	add(Box.createVerticalStrut(5));
}

private void CreateTitlePanelComponents()
{
	// Starts blank; ConfigureComponents sets the text from the cause.
	mTitleLabel = new cJLabel("", cJLabel.eLabelStyle.SWISSCK_PLAIN_21_C_0_0_0, mFontManager);
	mTitleLabel.setOpaque(false);
}




//==================================================================
// GUI Update Methods.
//==================================================================

private void ConfigureComponents(String HostName)
{
	/* Set the title of the window */
	switch (mCause)
	{
		// A cause missing from both switches, such as INVALID_FIRMWARE_VERSION, leaves the title
		// blank and the cause panel empty.
		case CONNECTION_FAILED:
			mTitleLabel.SetText("UNABLE TO CONNECT");
			break;
		
		// Both multi-box variants share one title; the second switch tells them apart by passing
		// each error code's Message text.
		case MULTI_BOX_CONNECTION_ERROR_SLAVE_TO_SLAVE:
		case MULTI_BOX_CONNECTION_ERROR_SLAVE_POSITION_FILLED:
			mTitleLabel.SetText("MULTI BOX CONNECTION ERROR");
			break;
		
		case BOOT_CODE_ERROR:
			SetBootFailureTitle();
			break;
			
		case FIRMWARE_VERSION_MISMATCH:
			mTitleLabel.SetText("FIRMWARE VERSION ERROR");
			break;
		
		case LOST_COMMS:
			mTitleLabel.SetText("CONNECTION LOST");
			break;
	}
	
	/* Set the cause text */
	switch (mCause)
	{
		case CONNECTION_FAILED:
			ConnectionFailedCause();
			break;
		
		case MULTI_BOX_CONNECTION_ERROR_SLAVE_TO_SLAVE:
			MultiBoxConnectionErrorCause((cDiscoveryObjectBase.eConnectionErrorCode.MULTI_MIXRACK_CONNECTION_ERROR_SLAVE_TO_SLAVE.Message));
			break;
		
		case MULTI_BOX_CONNECTION_ERROR_SLAVE_POSITION_FILLED:
			MultiBoxConnectionErrorCause((cDiscoveryObjectBase.eConnectionErrorCode.MULTI_MIXRACK_CONNECTION_ERROR_SLAVE_POSITION_FILLED.Message));
			break;
		
		case BOOT_CODE_ERROR:
			BootCodeErrorCause();
			break;
		
		case FIRMWARE_VERSION_MISMATCH:
			FirmwareMismatchCause();
			break;
		
		// Returns before DisableButtons. The LOST_COMMS visibility is still applied, because
		// RevalidateCurrentSecurityPolicy calls DisableButtons later in the constructor.
		case LOST_COMMS:
			ConnectionLostCause(HostName);
			return;
	}
	
	/* Disable buttons / components */
	DisableButtons();
}



/**
 * Uses the first unit whose hardware failure is one of the two old DSP card types. If one rack
 * reports HW_FAIL_OLD_XFX_DSP_CARD and another reports a plain boot error, the special title wins.
 * Without such a unit, including when the list is empty, the title is "BOOT FAILURE".
 */
private void SetBootFailureTitle()
{
	for (cUnitDiscoveryObjectBase DiscObj : mBootCodeErrorDiscObjects)
	{
		if (DiscObj.GetHardwareFailure() == cDRIdBaseMess.eHardwareFailure.HW_FAIL_OLD_DSP_CARD
				|| DiscObj.GetHardwareFailure() == cDRIdBaseMess.eHardwareFailure.HW_FAIL_OLD_XFX_DSP_CARD)
		{

			mTitleLabel.SetText("iDR-64 Mix Engine Error");
			return;
		}
	}

	mTitleLabel.SetText("BOOT FAILURE");
}

/**
 * Only the two listed causes change visibility. Other causes keep the visibility set at creation:
 * everything shown except Change User, which depends on a profile manager.
 */
private void DisableButtons()
{
	switch (mCause)
	{
		// For FIRMWARE_VERSION_MISMATCH the update button is shown only outside an online session.
		// Since this runs after GetUserPermission, this rule sets the final visibility for that
		// cause.
		case FIRMWARE_VERSION_MISMATCH:
			/* Only show the update button when not in an online session */
			mUpdateFirmwareButton.setVisible(miLiveSystemManager.GetCurrentSessionType() != ciLiveSystemManager.eSessionType.ONLINE);
			
			break;
		// For LOST_COMMS the Retry and New Connection buttons are shown and five others are
		// hidden. Change User is left as set at creation.
		case LOST_COMMS:
			/* Only allow retry and new connection */
			mRetryButton.setVisible(true);
			mNewConnectionButton.setVisible(true);
			mHelpButton.setVisible(false);
			mEventLogsButton.setVisible(false);
			mVersionControlButton.setVisible(false);
			mUpdateFirmwareButton.setVisible(false);
			mMultiMixRackNetworkSetupButton.setVisible(false);
			break;
	}
}

/**
 * Maps the cause to a help topic string. Connection and boot failures share "Failed to connect",
 * the two firmware causes share "Firmware compatibility", and LOST_COMMS or any unlisted cause
 * gives an empty string.
 */
public String GetHelpLocation()
{
	switch (mCause)
	{
		case CONNECTION_FAILED:
			return "Failed to connect";
			
		case MULTI_BOX_CONNECTION_ERROR_SLAVE_TO_SLAVE:
			return "Failed to connect";
			
		case MULTI_BOX_CONNECTION_ERROR_SLAVE_POSITION_FILLED:
			return "Failed to connect";
			
		case BOOT_CODE_ERROR:
			return "Failed to connect";
			
		case FIRMWARE_VERSION_MISMATCH:
			return "Firmware compatibility";
			
		case INVALID_FIRMWARE_VERSION:
			return "Firmware compatibility";
	}
	
	return "";
}








//==================================================================
// Panel Create / Setup Methods.
//==================================================================

private void CreateCausePanel()
{
	mCausePanel = new JPanel(new GridBagLayout());
	cUtilityMethods.MakeTransparent(mCausePanel);
	// A fixed 300x200 area; transparency lets the dark grey main panel show through behind the
	// text.
	cUtilityMethods.SetRigidSize(mCausePanel, 300, 200);
}

/**
 * Shows the single error message centred; weighty 1 lets the label take the panel's spare height.
 */
private void MultiBoxConnectionErrorCause(String Error)
{
	GridBagConstraints GBConst;
	
	GBConst = new GridBagConstraints();
	GBConst.gridx = 0; GBConst.gridy = 0;
	GBConst.gridwidth = 1; GBConst.gridheight = 1;
	GBConst.fill = GridBagConstraints.NONE;
	GBConst.anchor = GridBagConstraints.CENTER;
	GBConst.insets = new Insets(0, 0, 0, 0);
	GBConst.weightx = 1; GBConst.weighty = 1;
	mCausePanel.add(new cJLabel(Error, cIdentity.LABEL_DARK_GREY_PANEL_INFORMATION_STYLE, mFontManager), GBConst);
}

/**
 * Stacks one line per unreachable unit, in this order: touch screen, each mix rack, surface.
 * GridBagLayout copies the constraints on add, so one constraint object is reused and gridy is
 * raised after each label to start a new row.
 */
private void ConnectionFailedCause()
{
	GridBagConstraints GBConst;
	
	GBConst = new GridBagConstraints();
	GBConst.gridx = 0; GBConst.gridy = 0;
	GBConst.gridwidth = 1; GBConst.gridheight = 1;
	GBConst.fill = GridBagConstraints.NONE;
	GBConst.anchor = GridBagConstraints.CENTER;
	GBConst.insets = new Insets(10, 0, 10, 0);
	GBConst.weightx = 1; GBConst.weighty = 0;
	
	cSBCDiscoveryObject SBCDiscoveryObject;
	SBCDiscoveryObject = miLiveSystemManager.GetSBCDiscoveryObject();
	// ExtractHostNameFromDiscoveryObject returns null for a connected unit, so the inner null
	// check is what skips connected units.
	if (SBCDiscoveryObject != null && !SBCDiscoveryObject.GetIsUnitConnected())
	{
		String HostName = ExtractHostNameFromDiscoveryObject(SBCDiscoveryObject);
		if (HostName != null)
		{
			mCausePanel.add(new cJLabel("Unable to connect to Touch Screen - " + HostName, cIdentity.LABEL_DARK_GREY_PANEL_INFORMATION_STYLE, mFontManager), GBConst);
			GBConst.gridy++;
		}
	}
	
	cStageBoxDiscoveryObject MixRack;
	for (Iterator<cStageBoxDiscoveryObject> CreatedStageBoxDiscoveryObjects = mLiveManager.GetCreatedStageBoxDiscoveryObjects();
					                                        CreatedStageBoxDiscoveryObjects.hasNext();)
	{
		MixRack = CreatedStageBoxDiscoveryObjects.next();
		String HostName = ExtractHostNameFromDiscoveryObject(MixRack);
		// A rack is listed only if its partial enquiry is incomplete and it is not connected. With
		// a null type the text reads "Unable to connect to Mix Rack - host"; otherwise the type is
		// inserted before "Mix Rack".
		if (MixRack.GetPartialEnquiryComplete() == false && HostName != null)
		{
			ciLiveIdentity.eMultiBoxMixRackType Type = MixRack.GetMultiBoxMixRackType();
			mCausePanel.add(new cJLabel("Unable to connect to" + (Type == null ? "" : " " + Type) + " Mix Rack - "
                                  + HostName, cIdentity.LABEL_DARK_GREY_PANEL_INFORMATION_STYLE, mFontManager), GBConst);
			GBConst.gridy++;
		}
	}
	
	cDL5000DiscoveryObject Surface;
	Surface = mLiveManager.GetDL5000DiscoveryObject();
	// The surface line is the last row, so gridy is not raised after it.
	if (Surface != null)
	{
		String HostName = ExtractHostNameFromDiscoveryObject(Surface);
		if (HostName != null)
		{
			mCausePanel.add(new cJLabel("Unable to connect to Surface - " + HostName, cIdentity.LABEL_DARK_GREY_PANEL_INFORMATION_STYLE, mFontManager), GBConst);
		}
	}
}


/**
 * Shows three fixed rows: the failed host, then the Retry and New Connection hint lines. HostName
 * comes straight from the constructor argument.
 */
private void ConnectionLostCause(String HostName)
{
	GridBagConstraints GBConst;
  
	GBConst = new GridBagConstraints();
	GBConst.gridx = 0; GBConst.gridy = 0;
	GBConst.gridwidth = 1; GBConst.gridheight = 1;
	GBConst.fill = GridBagConstraints.NONE;
	GBConst.anchor = GridBagConstraints.CENTER;
	GBConst.insets = new Insets(10, 0, 10, 0);
	GBConst.weightx = 1; GBConst.weighty = 0;
  
	mCausePanel.add(new cJLabel("Connection to " + HostName + " failed", cIdentity.LABEL_DARK_GREY_PANEL_INFORMATION_STYLE, mFontManager), GBConst);
  
	GBConst.gridy++;
	mCausePanel.add(new cJLabel("Press Retry to attempt to reconnect or", cIdentity.LABEL_DARK_GREY_PANEL_INFORMATION_STYLE, mFontManager), GBConst);
	GBConst.gridy++;
	mCausePanel.add(new cJLabel("press New Connection to start a new session", cIdentity.LABEL_DARK_GREY_PANEL_INFORMATION_STYLE, mFontManager), GBConst);
}

/**
 * Lists boot-failed mix racks and then the surface, one or more rows each. Only racks whose status
 * is CONNECTION_FAILED with a BOOT_CODE_ERROR code appear.
 */
private void BootCodeErrorCause()
{
	GridBagConstraints GBConst;
	
	GBConst = new GridBagConstraints();
	GBConst.gridx = 0; GBConst.gridy = 0;
	GBConst.gridwidth = 1; GBConst.gridheight = 1;
	GBConst.fill = GridBagConstraints.NONE;
	GBConst.anchor = GridBagConstraints.CENTER;
	GBConst.insets = new Insets(10, 0, 10, 0);
	GBConst.weightx = 1; GBConst.weighty = 0;
	
	cStageBoxDiscoveryObject MixRack;
	for (Iterator<cStageBoxDiscoveryObject> CreatedStageBoxDiscoveryObjects = mLiveManager.GetCreatedStageBoxDiscoveryObjects();
					                                        CreatedStageBoxDiscoveryObjects.hasNext();)
	{
		MixRack = CreatedStageBoxDiscoveryObjects.next();
		if (MixRack.GetConnectionStatus() == cDiscoveryObjectBase.eConnectionStatus.CONNECTION_FAILED
			&& MixRack.GetConnectionErrorCode() == cDiscoveryObjectBase.eConnectionErrorCode.BOOT_CODE_ERROR)
        {
			// The hardware failure code selects the message. The old DSP card gives two rows, the
			// old xFX card gives three rows in a different label style, and any other code gives a
			// single generic row.
			if(MixRack.GetHardwareFailure() == cDRIdBaseMess.eHardwareFailure.HW_FAIL_OLD_DSP_CARD)
			{
				mCausePanel.add(new cJLabel("iDR-64 Mix Engine (2 FX) Card is not compatible with V1.95",
																		cIdentity.LABEL_DARK_GREY_PANEL_INFORMATION_STYLE, mFontManager), GBConst);
				GBConst.gridy++;
				mCausePanel.add(new cJLabel("Please downgrade to V1.7", cIdentity.LABEL_DARK_GREY_PANEL_INFORMATION_STYLE, mFontManager), GBConst);
				GBConst.gridy++;
			}
			else if(MixRack.GetHardwareFailure() == cDRIdBaseMess.eHardwareFailure.HW_FAIL_OLD_XFX_DSP_CARD)
			{
				mCausePanel.add(new cJLabel("iDR-64 Mix Engine (xFX) Card is not compatible with V1.95",
						cJLabel.eLabelStyle.SWISSC_BOLD_16_C_180_180_180, mFontManager), GBConst);
				GBConst.gridy++;

				mCausePanel.add(new cJLabel("Please power off and fit the DSP RackExtra TWO module,",
							cJLabel.eLabelStyle.SWISSC_BOLD_16_C_180_180_180, mFontManager), GBConst);
				GBConst.gridy++;

				mCausePanel.add(new cJLabel("or Downgrade to the latest version of V1.8",
						cJLabel.eLabelStyle.SWISSC_BOLD_16_C_180_180_180, mFontManager), GBConst);
				GBConst.gridy++;
			}
			else
			{
				// A null type is left out, giving "The Mix Rack host failed to boot correctly".
				ciLiveIdentity.eMultiBoxMixRackType Type = MixRack.GetMultiBoxMixRackType();
				String HostName = MixRack.GetHostName().replace("/", ""); // Strip slashes to get a readable name
				mCausePanel.add(new cJLabel("The" + (Type == null ? "" : " " + Type) + " Mix Rack " + HostName + " failed to boot correctly", cIdentity.LABEL_DARK_GREY_PANEL_INFORMATION_STYLE, mFontManager), GBConst);
				GBConst.gridy++;
			}
        }
	}
	
	cDL5000DiscoveryObject Surface;
	Surface = mLiveManager.GetDL5000DiscoveryObject();
	// The surface is tested with the same status and error code pair as the racks. It gets only
	// the generic line, with no hardware failure check.
	if (Surface != null && Surface.GetConnectionStatus() == cDiscoveryObjectBase.eConnectionStatus.CONNECTION_FAILED
											&& Surface.GetConnectionErrorCode() == cDiscoveryObjectBase.eConnectionErrorCode.BOOT_CODE_ERROR)
	{
		String HostName = Surface.GetHostName().replace("/", ""); // Strip slashes to get a readable name
		mCausePanel.add(new cJLabel("The Surface " + HostName+ " failed to boot correctly", cIdentity.LABEL_DARK_GREY_PANEL_INFORMATION_STYLE, mFontManager), GBConst);
		GBConst.gridy++;
	}
}

/**
 * Builds one label. The extra second line appears only in an online session, since the update
 * button is hidden there.
 */
private void FirmwareMismatchCause()
{
	GridBagConstraints GBConst;
	
	GBConst = new GridBagConstraints();
	GBConst.gridx = 0; GBConst.gridy = 0;
	GBConst.gridwidth = 1; GBConst.gridheight = 1;
	GBConst.fill = GridBagConstraints.NONE;
	GBConst.anchor = GridBagConstraints.CENTER;
	GBConst.insets = new Insets(0, 0, 0, 0);
	GBConst.weightx = 1; GBConst.weighty = 1;

	/* Display HTML to create multiple lines */
	String Cause = "<html><center>";
	Cause = Cause+"The Firmware Versions detected are not compatible";

	if (miLiveSystemManager.GetCurrentSessionType() == ciLiveSystemManager.eSessionType.ONLINE)
	{
		/* In the case when we are online, suggest further information */
		Cause = Cause+"<br>Please use the correct version of editor or the surface to upgrade";
	}
	Cause+="</html>";

	mCausePanel.add(new cJLabel(Cause, cIdentity.LABEL_DARK_GREY_PANEL_INFORMATION_STYLE, mFontManager), GBConst);
}




private String ExtractHostNameFromDiscoveryObject(cDiscoveryObjectBase DiscoveryObject)
{
	String HostName = null;
	if (DiscoveryObject == null)
		HostName = "(Unknown Host)";
	else if (!DiscoveryObject.GetIsUnitConnected())
		HostName = DiscoveryObject.GetHostName().replace("/","");
	return HostName;
}



private void CreateMainPanelComponents()
{
	// Retry and New Connection use the plain large image set; the other six use the
	// press-activated set.
	mRetryButton = new cJButton("Retry", mSMButtonImages.mLarge, mFontManager);
	mNewConnectionButton = new cJButton("New Connection", mSMButtonImages.mLarge, mFontManager);
	mChangeUserButton = new cJButton("Change User", mSMButtonImages.mLargePressActivated, mFontManager);
	mHelpButton = new cJButton("Help", mSMButtonImages.mLargePressActivated, mFontManager);
	mEventLogsButton = new cJButton("Event Logs", mSMButtonImages.mLargePressActivated, mFontManager);
	mMultiMixRackNetworkSetupButton = new cJButton("Dual Mix Rack Setup", mSMButtonImages.mLargePressActivated, mFontManager);
	mVersionControlButton = new cJButton("Firmware Versions", mSMButtonImages.mLargePressActivated, mFontManager);
	mUpdateFirmwareButton = new cJButton("Update Firmware", mSMButtonImages.mLargePressActivated, mFontManager);
	
	// Change User is shown only when a user profile manager exists.
	mChangeUserButton.setVisible((miLiveSystemManager.GetUserProfileManager() != null));
}

/**
 * Uses a three-column grid. Row 0 holds Help, Event Logs and Firmware Versions; row 1 holds the
 * cause panel across all columns; row 2 holds the setup and update buttons; row 3 holds Retry,
 * Change User and New Connection.
 */
private void LayoutPanelFromCurrentSettings()
{
	mTitleBarPanel.add(mTitleLabel);
	mTitleBarPanel.add(Box.createHorizontalGlue());
	
	GridBagConstraints GBConst;
	
	GBConst = new GridBagConstraints();
	GBConst.gridx = 0; GBConst.gridy = 0;
	GBConst.gridwidth = 1; GBConst.gridheight = 1;
	GBConst.fill = GridBagConstraints.NONE;
	// PAGE_START with weighty 0 keeps the top row pinned to the top edge.
	GBConst.anchor = GridBagConstraints.PAGE_START;
	GBConst.insets = new Insets(20, 0, 20, 0);
	GBConst.weightx = 1; GBConst.weighty = 0;
	mMainPanel.add(mHelpButton, GBConst);
	
	GBConst = new GridBagConstraints();
	GBConst.gridx = 1; GBConst.gridy = 0;
	GBConst.gridwidth = 1; GBConst.gridheight = 1;
	GBConst.fill = GridBagConstraints.NONE;
	GBConst.anchor = GridBagConstraints.PAGE_START;
	GBConst.insets = new Insets(20, 0, 20, 0);
	GBConst.weightx = 1; GBConst.weighty = 0;
	mMainPanel.add(mEventLogsButton, GBConst);
	
	GBConst = new GridBagConstraints();
	GBConst.gridx = 2; GBConst.gridy = 0;
	GBConst.gridwidth = 1; GBConst.gridheight = 1;
	GBConst.fill = GridBagConstraints.NONE;
	GBConst.anchor = GridBagConstraints.PAGE_START;
	GBConst.insets = new Insets(20, 0, 20, 0);
	GBConst.weightx = 1; GBConst.weighty = 0;
	mMainPanel.add(mVersionControlButton, GBConst);
	
	GBConst = new GridBagConstraints();
	GBConst.gridx = 0; GBConst.gridy = 1;
	GBConst.gridwidth = 3; GBConst.gridheight = 1;
	// BOTH fill with both weights at 1 gives the cause panel the spare space in the middle of the
	// main panel.
	GBConst.fill = GridBagConstraints.BOTH;
	GBConst.anchor = GridBagConstraints.CENTER;
	GBConst.insets = new Insets(0, 0, 0, 0);
	GBConst.weightx = 1; GBConst.weighty = 1;
	mMainPanel.add(mCausePanel, GBConst);
	
	GBConst = new GridBagConstraints();
	GBConst.gridx = 0; GBConst.gridy = 2;
	// Width depends on the visibility DisableButtons set earlier: 2 columns when the update button
	// is shown, 4 when it is hidden. GridBagLayout gives hidden components no space.
	if(mUpdateFirmwareButton.isVisible()) GBConst.gridwidth = 2;
	else GBConst.gridwidth = 4;
	GBConst.gridheight = 1;
	GBConst.fill = GridBagConstraints.NONE;
	GBConst.anchor = GridBagConstraints.CENTER;
	GBConst.insets = new Insets(20, 0, 20, 0);
	GBConst.weightx = 1; GBConst.weighty = 1;
	mMainPanel.add(mMultiMixRackNetworkSetupButton, GBConst);
	
	GBConst = new GridBagConstraints();
	GBConst.gridx = 1; GBConst.gridy = 2;
	GBConst.gridwidth = 2; GBConst.gridheight = 1;
	GBConst.fill = GridBagConstraints.NONE;
	GBConst.anchor = GridBagConstraints.CENTER;
	GBConst.insets = new Insets(20, 0, 20, 0);
	GBConst.weightx = 1; GBConst.weighty = 1;
	mMainPanel.add(mUpdateFirmwareButton, GBConst);
	
	GBConst = new GridBagConstraints();
	GBConst.gridx = 0; GBConst.gridy = 3;
	GBConst.gridwidth = 1; GBConst.gridheight = 1;
	GBConst.fill = GridBagConstraints.NONE;
	// PAGE_END keeps the action row at the bottom edge.
	GBConst.anchor = GridBagConstraints.PAGE_END;
	GBConst.insets = new Insets(20, 0, 20, 0);
	GBConst.weightx = 1; GBConst.weighty = 0;
	mMainPanel.add(mRetryButton, GBConst);
	
	GBConst = new GridBagConstraints();
	GBConst.gridx = 1; GBConst.gridy = 3;
	GBConst.gridwidth = 1; GBConst.gridheight = 1;
	GBConst.fill = GridBagConstraints.NONE;
	GBConst.anchor = GridBagConstraints.PAGE_END;
	// The extra left and right insets spread Change User away from its neighbours.
	GBConst.insets = new Insets(20, 20, 20, 20);
	GBConst.weightx = 1; GBConst.weighty = 0;
	mMainPanel.add(mChangeUserButton, GBConst);
	
	GBConst = new GridBagConstraints();
	GBConst.gridx = 2; GBConst.gridy = 3;
	GBConst.gridwidth = 1; GBConst.gridheight = 1;
	GBConst.fill = GridBagConstraints.NONE;
	GBConst.anchor = GridBagConstraints.PAGE_END;
	GBConst.insets = new Insets(20, 0, 20, 0);
	GBConst.weightx = 1; GBConst.weighty = 0;
	mMainPanel.add(mNewConnectionButton, GBConst);
}






//==================================================================
// Listener Methods.
//==================================================================

private void AddListeners()
{
	// One listener serves every button and tells them apart by event source.
	cButtonListener ButtonListener = new cButtonListener();

	mChangeUserButton.addActionListener(ButtonListener);
	mHelpButton.addActionListener(ButtonListener);
	mMultiMixRackNetworkSetupButton.addActionListener(ButtonListener);
	mVersionControlButton.addActionListener(ButtonListener);
	mUpdateFirmwareButton.addActionListener(ButtonListener);
	mEventLogsButton.addActionListener(ButtonListener);

	mRetryButton.addActionListener(ButtonListener);
	mNewConnectionButton.addActionListener(ButtonListener);
}


/**
 * Called once from the constructor after layout. A call from elsewhere would also reapply the
 * cause-based visibility through DisableButtons.
 */
@Override
protected void RevalidateCurrentSecurityPolicy()
{
	GetUserPermission(mUpdateFirmwareButton, cUserProfile.eUserPermission.UPDATE_FIRMWARE_WIN);
	
	DisableButtons();
}










/**
 * Converts each button press into the matching eIncompleteWindows request on the owning interface.
 * A source that is not one of the eight buttons does nothing.
 */
private class cButtonListener implements ActionListener
{
  
  
	/**
	 * Compares by reference against the button fields, so those fields must stay the same objects
	 * that received the listener in AddListeners.
	 */
	@Override
	public void actionPerformed(ActionEvent e)
	{
		if       (e.getSource() == mRetryButton)
			mIncompleteUserInterface.SetWindow(cIncompleteUserInterface.eIncompleteWindows.RETRY);
		else if (e.getSource() == mNewConnectionButton)
			mIncompleteUserInterface.SetWindow(cIncompleteUserInterface.eIncompleteWindows.NEW_CONNECTION);
		else if (e.getSource() == mChangeUserButton)
			mIncompleteUserInterface.SetWindow(cIncompleteUserInterface.eIncompleteWindows.CHANGE_USER);
		else if (e.getSource() == mHelpButton)
			mIncompleteUserInterface.SetWindow(cIncompleteUserInterface.eIncompleteWindows.HELP);
		else if (e.getSource() == mMultiMixRackNetworkSetupButton)
			mIncompleteUserInterface.SetWindow(cIncompleteUserInterface.eIncompleteWindows.MULTI_SETUP);
		else if (e.getSource() == mVersionControlButton)
			mIncompleteUserInterface.SetWindow(cIncompleteUserInterface.eIncompleteWindows.VERSIONS);
		else if (e.getSource() == mUpdateFirmwareButton)
			mIncompleteUserInterface.SetWindow(cIncompleteUserInterface.eIncompleteWindows.UPDATE);
		else if (e.getSource() == mEventLogsButton)
			mIncompleteUserInterface.SetWindow(cIncompleteUserInterface.eIncompleteWindows.EVENT_LOG);
	}
}




}
