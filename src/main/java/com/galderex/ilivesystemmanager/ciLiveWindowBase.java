/*
 * Window base tied to the system manager. When given one, it caches the image manager and border
 * repository, and it hands the internal frame to the popup manager. It tracks a single parent
 * window and traces, with a stack dump, any confirm or release call that names a different parent.
 * Assembly helpers stack labels, rotaries and components vertically in a panel. Popup text field
 * and quick menu calls are forwarded to the popup manager.
 */
package com.galderex.ilivesystemmanager;

import com.galderex.common.cUtilityMethods;
import com.galderex.gui.iDirectPopupTextFieldParent;
import com.galderex.gui.iInternalFrame;
import com.galderex.gui.iPopupQuickMenuOwner;
import com.galderex.gui.iPopupTextField;
import com.galderex.ilive.cWindowBase;
import com.galderex.ilive.iLiveManager;

import java.awt.Color;
import java.awt.Component;
import java.awt.LayoutManager;
import java.util.ArrayList;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.text.JTextComponent;

public class ciLiveWindowBase extends cWindowBase implements iDirectPopupTextFieldParent
{
  protected iInternalFrame mInternalFrame;
  protected ciLiveSystemManager miLiveSystemManager;
  protected cImageManager mImageManager;
  protected cBorderRepository mBorderRepository;
  /**
   * Volatile, so a parent set or cleared on one thread is seen by others. It is set by the
   * constructor or by the first ConfirmParantage, and cleared only by ReleaseParantage with that
   * same parent.
   */
  protected volatile ciLiveWindowBase mParentiLiveWindowBase = null;

  /**
   * Delegates with no parent and a null layout.
   */
  public ciLiveWindowBase(iInternalFrame InternalFrame, iLiveManager LiveManager)
  {
    this(InternalFrame, null, LiveManager);
  }

  public ciLiveWindowBase(iInternalFrame InternalFrame, LayoutManager Layout, iLiveManager LiveManager)
  {
    this(InternalFrame, null, Layout, LiveManager);
  }

  public ciLiveWindowBase(iInternalFrame InternalFrame, ciLiveWindowBase Parent, LayoutManager Layout, iLiveManager LiveManager)
  {
    // mPopupManager comes from the base class and is read right after this call. It must therefore
    // be in place once the base constructor returns.
    super(Parent, Layout, LiveManager);

    mInternalFrame = InternalFrame;
    mParentiLiveWindowBase = Parent;

    // Only the iLive popup manager type receives the internal frame. Other popup managers are left
    // unchanged.
    if (mPopupManager instanceof ciLivePopupManager)
    {
      ((ciLivePopupManager) mPopupManager).SetInternalFrame(mInternalFrame);
    }

    // For any other kind of live manager, miLiveSystemManager, mImageManager and mBorderRepository
    // stay null.
    if (LiveManager instanceof ciLiveSystemManager)
    {
      miLiveSystemManager = (ciLiveSystemManager) LiveManager;
      mImageManager = miLiveSystemManager.GetImageManager();
      mBorderRepository = miLiveSystemManager.GetBorderRepository();
    }
  }

  //----------------------------------------------------------------------------------------------
  //cWindowBase overrides

  @Override
  protected void ConfirmParantage(cWindowBase ParentiLiveWindowBase)
  {
    // The first ciLiveWindowBase parent is adopted. Confirming the same parent again is silent. A
    // different parent, or a parent that is not a ciLiveWindowBase, is traced with a stack dump
    // but is not stored.
    if (ParentiLiveWindowBase instanceof ciLiveWindowBase)
    {
      if (mParentiLiveWindowBase == null)
      {
        mParentiLiveWindowBase = (ciLiveWindowBase) ParentiLiveWindowBase;
      }
      else
      {
        if (mParentiLiveWindowBase != ParentiLiveWindowBase)
        {
          cUtilityMethods.SendTrace(getClass().getName() + "::ConfirmParantage() Called with an unknown parent!:" + ParentiLiveWindowBase.getClass().getName(), mTraceManager, true);
          cUtilityMethods.PrintCurrentThreadStack(mTraceManager, true);
        }
      }
    }
    else
    {
      cUtilityMethods.SendTrace(getClass().getName() + "::ConfirmParantage() Called with an invalid parent!:" + ((ParentiLiveWindowBase == null) ? "NULL" : ParentiLiveWindowBase.getClass().getName()), mTraceManager, true);
      cUtilityMethods.PrintCurrentThreadStack(mTraceManager, true);
    }

    // Base handling runs in every case, even after a mismatch has been traced.
    super.ConfirmParantage(ParentiLiveWindowBase);
  }

  @Override
  protected void ReleaseParantage(cWindowBase ParentiLiveWindowBase)
  {
    // With no parent recorded, the call passes straight to the base class without any check.
    if (mParentiLiveWindowBase != null)
    {
      // The parent is cleared only when the release names the recorded parent. A mismatch keeps
      // the recorded parent and traces it.
      if (mParentiLiveWindowBase == ParentiLiveWindowBase)
      {
        mParentiLiveWindowBase = null;
      }
      else
      {
        cUtilityMethods.SendTrace(getClass().getName() + "::ReleaseParantage() Called with an unknown parent!" + ParentiLiveWindowBase.getClass().getName(), mTraceManager, true);
        cUtilityMethods.PrintCurrentThreadStack(mTraceManager, true);
      }
    }

    super.ReleaseParantage(ParentiLiveWindowBase);
  }

  //**************************************************************************************************
  // Assembley methods
  //**************************************************************************************************

  protected void AssembleLabeledComponentPanel(JPanel TargetPanel, JLabel TargetLabel, JComponent TargetComponent)
  {
    // Uses the default dark grey inner colour as the background.
    AssembleLabeledComponentPanel(TargetPanel, TargetLabel, TargetComponent, cIdentity.DARK_GREY_PANEL_INNER_COLOR);
  }

  protected void AssembleLabeledComponentPanel(JPanel TargetPanel, JLabel TargetLabel, JComponent TargetComponent, Color BackgroundColor)
  {
    AssembleLabeledRotaryComponentPanel(TargetPanel, TargetLabel, TargetComponent, null, BackgroundColor);
  }

  protected void AssembleRotaryComponentPanel(JPanel TargetPanel, JComponent TargetComponent, JComponent TargetRotary, Color BackgroundColor)
  {
    AssembleLabeledRotaryComponentPanel(TargetPanel, null, TargetComponent, TargetRotary, BackgroundColor);
  }

  /**
   * Components are stacked top to bottom as label, rotary, component. Pass null for any of them to
   * leave it out, because AssembleComponentsList skips null entries.
   */
  protected void AssembleLabeledRotaryComponentPanel(JPanel TargetPanel, JLabel TargetLabel, JComponent TargetComponent, JComponent TargetRotary, Color BackgroundColor)
  {
    java.util.ArrayList<javax.swing.JComponent> ComponentList;
    ComponentList = new java.util.ArrayList<javax.swing.JComponent>();
    ComponentList.add(TargetLabel);
    ComponentList.add(TargetRotary);
    ComponentList.add(TargetComponent);
    AssembleComponentsList(TargetPanel, ComponentList, BackgroundColor);
  }

  /**
   * Stacks two labels above the component, with the dark grey inner colour as the default
   * background.
   */
  protected void AssembleDoubleLabeledComponentPanel(JPanel TargetPanel, JLabel TargetLabel1, JLabel TargetLabel2, JComponent TargetComponent)
  {
    AssembleDoubleLabeledComponentPanel(TargetPanel, TargetLabel1, TargetLabel2, TargetComponent, cIdentity.DARK_GREY_PANEL_INNER_COLOR);
  }

  protected void AssembleDoubleLabeledComponentPanel(JPanel TargetPanel, JLabel TargetLabel1, JLabel TargetLabel2, JComponent TargetComponent, Color BackgroundColor)
  {
    ArrayList<javax.swing.JComponent> ComponentList;
    ComponentList = new ArrayList<javax.swing.JComponent>();
    ComponentList.add(TargetLabel1);
    ComponentList.add(TargetLabel2);
    ComponentList.add(TargetComponent);
    AssembleComponentsList(TargetPanel, ComponentList, BackgroundColor);
  }

  /**
   * Rebuilds the panel as a vertical box, with a fixed strut between each pair of non-null
   * components. Example: label, null, component gives label, strut, component. A null panel is
   * traced and nothing else happens.
   */
  protected void AssembleComponentsList(JPanel TargetPanel, ArrayList<? extends JComponent> ComponentList, Color BackgroundColor)
  {
    if (TargetPanel == null)
    {
      if (mTraceManager != null)
      {
        mTraceManager.TraceError("" + getClass().getName() + "::AssembleLabeledComponentPanel: TargetPanel=" + TargetPanel);
      }

      return;
    }

    boolean FirstComponent = true;
    // Clearing the panel first means repeated calls rebuild it rather than append to it.
    TargetPanel.removeAll();
    TargetPanel.setLayout(new BoxLayout(TargetPanel, BoxLayout.Y_AXIS));
    TargetPanel.setBackground(BackgroundColor);
    // Because the panel is set non-opaque, standard Swing painting does not fill the background
    // colour set just above.
    TargetPanel.setOpaque(false);

    for (JComponent TargetComponent : ComponentList)
    {
      if (TargetComponent == null)
      {
        continue; //do we need to add a disabled label??
      }

      // Centring each component keeps them on one vertical line in the Y-axis box.
      TargetComponent.setAlignmentX(JComponent.CENTER_ALIGNMENT);

      // The strut goes only between components, never before the first one.
      if (FirstComponent)
      {
        TargetPanel.add(TargetComponent);
        FirstComponent = false;
      }
      else
      {
        TargetPanel.add(Box.createRigidArea(cIdentity.DEFAULT_LABEL_VERTICAL_RIGID_STRUT));
        TargetPanel.add(TargetComponent);
      }

    }
  }

  /**
   * Each popup method below forwards to the popup manager, cast to the iLive popup manager type,
   * when one exists. Without a popup manager, the void methods do nothing.
   */
  @Override
  public void CloseCurrentPopupTextField(iPopupTextField TextField)
  {
    if (null != mPopupManager)
    {
      ((ciLivePopupManager) mPopupManager).CloseCurrentPopupTextField(TextField);
    }
  }

  @Override
  public void CloseCurrentPopupTextField(iPopupTextField TextField, String text)
  {
    if (null != mPopupManager)
    {
      ((ciLivePopupManager) mPopupManager).CloseCurrentPopupTextField(TextField, text);
    }
  }

  @Override
  public void CommitCurrentPopupTextFieldText(iPopupTextField TextField, String text)
  {
    if (null != mPopupManager)
    {
      ((ciLivePopupManager) mPopupManager).CommitCurrentPopupTextFieldText(TextField, text);
    }
  }

  /**
   * Returns false when there is no popup manager. Otherwise it returns the popup manager's answer.
   */
  @Override
  public boolean DisplayThisPopupTextField(iPopupTextField TextField, JTextComponent TextFieldTarget)
  {
    if (null != mPopupManager)
    {
      return (((ciLivePopupManager) mPopupManager).DisplayThisPopupTextField(TextField, TextFieldTarget));
    }
    return false;
  }

  @Override
  public boolean IsThisPopupTextFieldDisplayed(iPopupTextField TextField, JTextComponent TextFieldTarget)
  {
    if (null != mPopupManager)
    {
      return (((ciLivePopupManager) mPopupManager).IsThisPopupTextFieldDisplayed(TextField, TextFieldTarget));
    }
    return false;
  }

  @Override
  public boolean DisplayQuickMenu(iPopupQuickMenuOwner PopupQuickMenuOwner, JComponent QuickMenu)
  {
    if (null != mPopupManager)
    {
      return (((ciLivePopupManager) mPopupManager).DisplayQuickMenu(PopupQuickMenuOwner, QuickMenu));
    }
    return false;
  }

  @Override
  public boolean DisplayQuickMenuKeyboard(Component Popup, JTextComponent KeyboardTarget)
  {
    if (null != mPopupManager)
    {
      return (((ciLivePopupManager) mPopupManager).DisplayQuickMenuKeyboard(Popup, KeyboardTarget));
    }
    return false;
  }

  @Override
  public void CloseCurrentPopupQuickMenu(JComponent QuickMenu, String text)
  {
    if (null != mPopupManager)
    {
      ((ciLivePopupManager) mPopupManager).CloseCurrentPopupQuickMenu(QuickMenu, text);
    }
  }

  @Override
  public void FullyCloseCurrentPopupQuickMenu(JComponent QuickMenu, String text)
  {
    if (null != mPopupManager)
    {
      ((ciLivePopupManager) mPopupManager).FullyCloseCurrentPopupQuickMenu(QuickMenu, text);
    }
  }

  @Override
  public void CommitCurrentPopupQuickMenuText(JComponent QuickMenu, String text)
  {
    if (null != mPopupManager)
    {
      ((ciLivePopupManager) mPopupManager).CommitCurrentPopupQuickMenuText(QuickMenu, text);
    }
  }
}
