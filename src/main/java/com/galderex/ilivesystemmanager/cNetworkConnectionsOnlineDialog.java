package com.galderex.ilivesystemmanager;

import com.galderex.common.cUtilityMethods;
import com.galderex.gui.cFontManager;
import com.galderex.gui.cJLabel;
import com.galderex.ilive.cFoundUnit;
import com.galderex.ilive.cHostNameResolver;
import com.galderex.ilive.cSBCUnitNameResolver;
import com.galderex.ilive.ciLiveIdentity;
import com.galderex.ilive.iUnitFinder;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.DefaultListModel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.UIManager;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class cNetworkConnectionsOnlineDialog extends cWizardPanel{

	// gui management and related classes 
	private cSBCUnitNameResolver 	mUnitNameResolver;
	private cHostNameResolver 		mHostNameResolver;
	private cFontManager			mFontManager;

	private cUnitFinderListener		mUnitFinderListener;
	private iUnitFinder 			mUnitFinder;

	// SBC Panel elements
	private JPanel					mUnitPanel;
	private cJLabel					mUnitLabel;
	private cValidatedTextField 	mUnitNameTextField;
	private JList 					mUnitNameListBox;
	private JScrollPane				mUnitNameScrollPane;

	private cNetworkConnectionsWin	mNetworkConnectionsWin;

	// Unit connection details gathered from text field ui elements.
	private String 					mUnitName;
	private String 					mUnitAddress;

	// Miscellaneous useful values
	public static final String		DELIMITER = " - ";

	///////////////////////////////////////
	//             PUBLIC
	///////////////////////////////////////
	public cNetworkConnectionsOnlineDialog(cNetworkConnectionsWin pNetworkConnectionsWin,
											cSBCUnitNameResolver pSBCUnitNameResolver,
											cHostNameResolver pHostNameResolver,
											cIdentity.eConnectionType pUnitConnectionType,
											String pTitle, cFontManager pFontManager)
	{
		super(pTitle);
		mNetworkConnectionsWin = pNetworkConnectionsWin;

		// Grab a reference to the unit name resolvers for later population of
		// list box using the cUnitFinders they reference. 
		mUnitNameResolver = pSBCUnitNameResolver;
		mHostNameResolver = pHostNameResolver;
		
		mFontManager = pFontManager;

		// Instantiate and configure the panel's components.
		CreateSubComponents();

		// Layout the components within their appropriate panels.
		LayoutPanels();

		// Pick the unit finder for the connection type, then create the listeners
		switch (pUnitConnectionType) {
		case ONLINE:
			mUnitFinder = mUnitNameResolver.GetSBCFinder();
			mUnitLabel.SetText("Select Surface");
			break;

		case STAGEBOX:
			mUnitFinder = mHostNameResolver.GetAgnosticMixRackUnitFinder();
			mUnitLabel.SetText("Select Mix Rack");
			break;

		case OFFLINE:
			break;
		}
		
		// OFFLINE leaves mUnitFinder null, so no listener is registered and the list stays empty.
		if(mUnitFinder!=null)
			CreateListeners();
	}
	///////////////////////////////////////
	//             PRIVATE
	///////////////////////////////////////
	private void CreateSubComponents()
	{
		CreateSBCComponents();
	}
	private void CreateSBCComponents()
	{
		// manually set translucency for this panel
		// as it will most likely place over the top of another container
		// that has been made translucent.
		// *****PANEL TRANSLUCENCY*****
		this.setOpaque(false);
		
		mUnitPanel = new JPanel();
		mUnitPanel.setOpaque(false);
		// Select Surface
		mUnitLabel = new cJLabel("Select Surface", cJLabel.eLabelStyle.SWISSC_BOLD_13_C_0_0_0, mFontManager);
		mUnitLabel.setForeground((Color) UIManager.get ("Label.foreground"));
		// Surface Name Text box
		mUnitNameTextField = new cValidatedTextField("", 16, false, ciLiveIdentity.CHAR_SET_UNIT_NAME_OR_IP);
		mUnitNameTextField.addMouseListener(new cTextFieldChangeListener());
		mUnitNameTextField.AddEnterPressedListener(new cEnterPressedListener());
		cUtilityMethods.SetRigidSize(mUnitNameTextField, 200, 25);
		//  Surface Name List Box in a scrollpane
		mUnitNameListBox = new JList(new DefaultListModel());
		mUnitNameListBox.addListSelectionListener(new cListSelectionChangeListener());
		mUnitNameScrollPane = new JScrollPane(mUnitNameListBox, javax.swing.JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED,
				javax.swing.JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
		cUtilityMethods.SetRigidSize(mUnitNameScrollPane, 200, 125);
	}
	private void LayoutPanels()
	{
		LayoutSBCPanel();
		LayoutThisPanel();
	}
	private void LayoutSBCPanel()
	{
		mUnitPanel.setLayout(new GridBagLayout());
		GridBagConstraints GBConst = new  GridBagConstraints();
		// select unit...
		GBConst.gridx = 0;					GBConst.gridy = 1;
		GBConst.gridwidth = 1;				GBConst.gridheight = 1;
		GBConst.fill = GridBagConstraints.NONE;
		GBConst.anchor = GridBagConstraints.CENTER;
		GBConst.insets = new Insets(10, 0, 0, 0);
		GBConst.weightx = 0.0;				GBConst.weighty = 0.0;
		mUnitPanel.add(mUnitLabel, GBConst);
		// Surface editable field...
		GBConst.gridx = 0;					GBConst.gridy = 2;
		GBConst.gridwidth = 1;				GBConst.gridheight = 1;
		GBConst.fill = GridBagConstraints.NONE;
		GBConst.anchor = GridBagConstraints.CENTER;
		GBConst.insets = new Insets(5, 5, 5, 5);
		GBConst.weightx = 0.0;				GBConst.weighty = 0.0;
		mUnitPanel.add(mUnitNameTextField, GBConst);
		// Surface list box...
		GBConst.gridx = 0;					GBConst.gridy = 3;
		GBConst.gridwidth = 1;				GBConst.gridheight = 1;
		GBConst.fill = GridBagConstraints.NONE;
		GBConst.anchor = GridBagConstraints.CENTER;
		GBConst.insets = new Insets(0, 0, 0, 0);
		GBConst.weightx = 0.0;				GBConst.weighty = 0.0;
		mUnitPanel.add(mUnitNameScrollPane, GBConst);
	}
	private void LayoutThisPanel()
	{
		// add subpanels
		add(mUnitPanel);
	}
	private void CreateListeners() {
		if(mUnitFinder!=null){
			mUnitFinderListener = new cUnitFinderListener();
			// The true argument is passed on to the finder. The listener must later be removed
			// through Destruct, or the finder keeps a reference to this panel.
			mUnitFinder.AddUnitFinderChangeListener(mUnitFinderListener, true);
		}
	}

	private void RemoveListeners() {
		if(mUnitFinder!=null)
			if(mUnitFinderListener!=null)
				mUnitFinder.RemoveUnitFinderChangeListener(mUnitFinderListener);
	}
	
	/**
	 * Callers must call this when the panel is discarded, so the finder stops notifying it.
	 */
	public void Destruct(){
		RemoveListeners();
	}

	/**
	 * Refresh the list box from the units currently known to the unit finder.
	 */
	private void PopulateUnits(){
		InitialiseListBox((DefaultListModel)mUnitNameListBox.getModel(), mUnitFinder);
	} 
	
	public String GetUnitName() {
		return mUnitName;
	}
	public String GetUnitIP()
	{
		return mUnitAddress;
	}
	public void SetUnitName(String pUnitName, String pUnitAddress)
	{
		mUnitName = pUnitName;
		mUnitAddress = pUnitAddress;
		// The field shows the name only. The address is stored as given and is replaced again by
		// ParseTextField on exit.
		mUnitNameTextField.SetSelectedText(mUnitName);
	}
	///////////////////////////////////////
	//     Inner Classes - PRIVATE
	///////////////////////////////////////
	private class cUnitFinderListener implements ChangeListener
	{ 
		public void stateChanged(ChangeEvent pChangeEvent)
		{
			// Notification of a change in the found units...
			cNetworkConnectionsOnlineDialog.this.PopulateUnits();
			// Test that the testfield contains the same String as has just been reported as changed. If so,
			// then delete what was the currently selected item from the list as the list item's name has been modified.
			if (pChangeEvent instanceof cFoundUnit.cUnitFinderChangeEvent) {
				cFoundUnit.cUnitFinderChangeEvent UnitFinderChangeEvent = (cFoundUnit.cUnitFinderChangeEvent) pChangeEvent;
				if (UnitFinderChangeEvent.mUnitFinderEvent != cFoundUnit.eUnitFinderEvent.NEW_UNIT_FOUND) {
					// The event source's toString() is compared with the raw field text, so the
					// field is only cleared when it holds exactly the unit's displayed string. A
					// NEW_UNIT_FOUND event never clears the field.
					if (cNetworkConnectionsOnlineDialog.this.mUnitNameTextField.getText().equals(pChangeEvent.getSource().toString())) {
						cNetworkConnectionsOnlineDialog.this.mUnitNameTextField.setText("");
					}
				}
			}
		}
	}
	private class cListSelectionChangeListener implements ListSelectionListener {
		public void valueChanged(ListSelectionEvent pListSelectionEvent) {
			cNetworkConnectionsOnlineDialog.this.NewListItemSelected((JList)pListSelectionEvent.getSource());
		}
	}
	private class cTextFieldChangeListener extends MouseAdapter {
		public void mousePressed(MouseEvent e) {
			// Pressing the mouse in the field clears the list selection. A clearSelection call
			// fires valueChanged with no selected value, which NewListItemSelected ignores.
			cNetworkConnectionsOnlineDialog.this.CancelListBoxSelection((JTextField)e.getSource());
		}
	}
	public class cEnterPressedListener implements ChangeListener{
		@Override
		public void stateChanged(ChangeEvent e) {
			// Enter in the field goes straight to the window's Next/OK action, without requiring a
			// list selection first.
			cNetworkConnectionsOnlineDialog.this.mNetworkConnectionsWin.NextOKAction();
		}
	}
	///////////////////////////////////////
	//      Data Management Methods
	///////////////////////////////////////
	private void InitialiseListBox(DefaultListModel pListModel, iUnitFinder pUnitFinder)
	{
		// First clear any older data
		pListModel.removeAllElements();
		// Now add all currently discovered units.
		for (cFoundUnit FoundUnit : pUnitFinder.GetFoundUnits()) {
			pListModel.addElement(FoundUnit);
		}
	}
	private void NewListItemSelected(JList pList)
	{
		JTextField TextField = null;

		// Check which list has been actioned...
		if (pList == mUnitNameListBox)
			TextField = mUnitNameTextField;

		if(TextField!=null){
			if(pList.getSelectedValue() != null){
				// The chosen unit is copied into the text field using its toString() form.
				// ParseTextField later reads it back from there, not from the list.
				TextField.setText(((cFoundUnit)pList.getSelectedValue()).toString());
				// Selecting a list entry only ever enables the Next/OK button. Nothing in this
				// class disables it again.
				mNetworkConnectionsWin.SetNextOkButtonEnabled(true);
			}
		}

	}
	// Whenever an item is selected from the list box, the user could then change that selection by simply editing it 
	// in the text field. Therefore, cancel text being selected in the list box if the corresponding text field is modified. 
	private void CancelListBoxSelection(JTextField pTextField)
	{
		if (pTextField == mUnitNameTextField)
			mUnitNameListBox.clearSelection();
	}
	private void ParseTextField()
	{
		String Input = mUnitNameTextField.getText();
		Pattern RegEx  = Pattern.compile("[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}"); // IP address
		Matcher Result = RegEx.matcher(Input);
		boolean Found  = Result.find();
		if (!Found)
		{
			// no IP, assume there's a name...
			mUnitName = Input;
			mUnitAddress = "";
			// Check through found units for a matching name and set its IP if found.
			if (mUnitFinder != null)
			for (cFoundUnit FoundUnit : mUnitFinder.GetFoundUnits()) {
				if (FoundUnit.mUnitName.equals(Input)) {
					mUnitAddress = FoundUnit.mIPAddress.getHostAddress();
					break;
				}
			}
		}
		else
		{
			mUnitName = Result.group();
			mUnitAddress = Result.group();
		}
	}
	public void AboutToExit()
	{
		// The field is parsed only here, so GetUnitName and GetUnitIP return stale or null values
		// until this runs or SetUnitName is called.
		ParseTextField();
	}
}
