/*
 * Turns keystrokes on a Swing component into editing calls on an iKeyboardInputHandler and makes
 * the component take focus when it joins a visible hierarchy. The constructor attaches both
 * listeners to the component. On each key release, named keys map to handler commands, while other
 * keys go through the character-set filter and are then appended or inserted depending on the
 * IP-keyboard flag.
 */
package com.galderex.gui;

import com.galderex.common.cCharSets;

import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.JComponent;
import javax.swing.event.AncestorEvent;
import javax.swing.event.AncestorListener;

/************************************************************************************/

public class cUserInputHandler
  {

    private JComponent                           mComponent;
    private cKeyListener                         mKeyListener;
    private cFocusHandler                        mFocusHandler;
    /**
     * Receiver of every command produced by the key listener.
     */
    private iKeyboardInputHandler                mKeyboardInputHandler;
    /**
     * Filter deciding which typed characters reach Append or Insert.
     */
    private cCharSets.eCharSet                   mCharSet;
    /**
     * When true, allowed characters are passed to Append; when false, to Insert.
     */
    private boolean                              mIPKeyboard;

    /******************************************************************/

    public cUserInputHandler(JComponent Component, iKeyboardInputHandler Keyboard, cCharSets.eCharSet CharSet)
      {
        // Defaults the IP-keyboard flag to false, so characters are inserted.
        this(Component, Keyboard, false, CharSet);
      }

    /******************************************************************/

    public cUserInputHandler(JComponent Component, iKeyboardInputHandler PopupKeyboard, boolean IPKeyboard, cCharSets.eCharSet CharSet)
      {
        mIPKeyboard = IPKeyboard;
        mComponent = Component;
        mKeyboardInputHandler = PopupKeyboard;
        mCharSet = CharSet;

        mKeyListener = new cKeyListener();
        // Listeners are attached at construction, so the component starts forwarding keys as soon
        // as this object exists.
        mComponent.addKeyListener(mKeyListener);

        mFocusHandler = new cFocusHandler();
        mComponent.addAncestorListener(mFocusHandler);
      }

    /******************************************************************/

    private class cKeyListener implements KeyListener
      {

        public cKeyListener()
          {
          }

        /******************************************************************/

        @Override
        public void keyTyped(KeyEvent e)
          {
          }

        /******************************************************************/

        @Override
        public void keyPressed(KeyEvent e)
          {
          }

        /******************************************************************/

        @Override
        public void keyReleased(KeyEvent e)
          {
            // Any key with Alt held is dropped, including Enter, the arrows and Escape.
            if (e.isAltDown())
              return;

            // Acts on key release rather than press or typed events.
            switch (e.getKeyCode())
            {
              case KeyEvent.VK_ENTER:
                mKeyboardInputHandler.Enter();
                break;

              case KeyEvent.VK_BACK_SPACE:
                mKeyboardInputHandler.Backspace();
                break;

              case KeyEvent.VK_DELETE:
                mKeyboardInputHandler.Delete();
                break;

              case KeyEvent.VK_HOME:
                mKeyboardInputHandler.Home();
                break;

              case KeyEvent.VK_END:
                mKeyboardInputHandler.End();
                break;

              case KeyEvent.VK_LEFT:
                mKeyboardInputHandler.Left();
                break;

              case KeyEvent.VK_RIGHT:
                mKeyboardInputHandler.Right();
                break;

              case KeyEvent.VK_ESCAPE:
                mKeyboardInputHandler.Cancel();
                break;

              default:
                // Keys without a character produce CHAR_UNDEFINED here, and the character-set
                // check decides whether that string is accepted.
                String c = "" + e.getKeyChar();
                if (mCharSet.AllowedString(c))
                {
                  // The same character goes to Append or Insert depending on the mode fixed at
                  // construction.
                  if (mIPKeyboard)
                  {
                    mKeyboardInputHandler.Append(c);
                  }
                  else
                  {
                    mKeyboardInputHandler.Insert(c);
                  }
                }
                break;
            }
          }
      }

    /******************************************************************/

    private class cFocusHandler implements AncestorListener
      {

        public cFocusHandler()
          {
          }

        /******************************************************************/

        @Override
        public void ancestorAdded(AncestorEvent event)
          {
            // Fires when the component or one of its ancestors is added or made visible, so
            // keystrokes reach the key listener without an extra click; the request can still be
            // refused if the component is not focusable.
            mComponent.requestFocusInWindow();
          }

        /******************************************************************/

        @Override
        public void ancestorRemoved(AncestorEvent event)
          {
          }

        /******************************************************************/

        public void ancestorMoved(AncestorEvent event)
          {
          }

      }
  }

/************************************************************************************/
