/*
 * Starts a fixed-size help frame that first shows a Loading label and then, on a later event-queue
 * pass, swaps in the help window. Both stages go through LayoutComponent, which puts the component
 * above a white status bar and replaces the frame's content.
 */
package com.galderex.javahelpviewer;

import com.galderex.common.cDefines;
import com.galderex.gui.cFontManager;
import com.galderex.gui.cJGlassPane;
import com.galderex.gui.cJLabel;

import java.awt.BorderLayout;
import java.awt.Dimension;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

public class cJavaHelpViewer
{
	public final cJGlassPane mGlassPane = new cJGlassPane();
    private JFrame mFrameContainer = new JFrame();
    public final cFontManager mFontManager = new cFontManager(null);
	
	private cJavaHelpViewer()
	{
		cUIDelegateManager.Initialise();
        SetScreenProperties();
	}
	
	private void SetScreenProperties()
    {
		mFrameContainer.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        mFrameContainer.setTitle("Help Viewer");
		mFrameContainer.setGlassPane(mGlassPane);
        mFrameContainer.getContentPane().setBackground(cJavaHelpResources.DEFAULT_BACKGROUND_COLOR);
        
        final Dimension ScreenSize;

        // Equal minimum, maximum and preferred sizes fix the frame at 800x600 on the SBC build and
        // 808x627 elsewhere.
        if(cDefines.ARE_WE_EXECUTING_ON_SBC == true)
            ScreenSize = new Dimension(800, 600);
        else
            ScreenSize = new Dimension(808, 627);

        mFrameContainer.setMaximumSize(ScreenSize);
        mFrameContainer.setMinimumSize(ScreenSize);
        mFrameContainer.setPreferredSize(ScreenSize);
        
        // This first stage runs on the thread that called the constructor, which is main when the
        // viewer is started from main.
        LayoutComponent(new cJLabel("Loading...", cJavaHelpResources.LABEL_WHITE_TITLE_BAR_TITLE_STYLE, mFontManager));
        
        // Deferred with invokeLater so the Loading label is laid out and shown before the help
        // window is built.
        SwingUtilities.invokeLater(new Runnable()
        {
			@Override
			public void run()
			{
				LayoutComponent(new cJavaHelpWin(mFontManager));
			}
        });
    }
	
	private void LayoutComponent(final JComponent comp)
	{
		final JPanel StatusBar = new JPanel();
		StatusBar.setBackground(cJavaHelpResources.STATUS_BAR_BACKGROUND_COLOR);
		StatusBar.setBorder(BorderFactory.createLineBorder(cJavaHelpResources.STATUS_BAR_BORDER_COLOR));
		StatusBar.setMaximumSize(cJavaHelpResources.STATUS_BAR_SIZE);
		StatusBar.setMinimumSize(cJavaHelpResources.STATUS_BAR_SIZE);
		StatusBar.setPreferredSize(cJavaHelpResources.STATUS_BAR_SIZE);
		
		final JPanel BackgroundPanel = new JPanel(new BorderLayout());
		BackgroundPanel.add(comp, BorderLayout.CENTER);
		BackgroundPanel.add(StatusBar, BorderLayout.SOUTH);
		
		// Clearing first makes the second call replace the Loading panel instead of adding beside
		// it; pack then sizes the frame to the preferred size set above.
		mFrameContainer.getContentPane().removeAll();
        mFrameContainer.getContentPane().add(BackgroundPanel);
        mFrameContainer.pack();
        mFrameContainer.setVisible(true);
	}
	
	public static void main(String[] args)
	{
		new cJavaHelpViewer();
	}
}
