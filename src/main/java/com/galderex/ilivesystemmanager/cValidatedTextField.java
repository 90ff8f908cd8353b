/*
 * A single-line text field edited through keyboard-style commands such as Insert, Backspace and
 * Delete, with Swing's own editing turned off and a length cap on insertion. Each command edits a
 * StringBuilder copy of the text, drops any selection first, then calls setText and moves the
 * caret. Painting adds anti-aliasing hints, and SetSelectedText loads text already fully selected
 * so the next Insert replaces it. Enter fires the listeners, and Enter and Cancel clear mFocusHeld
 * so the next paint takes focus again. SetEnabled(false) silences the editing commands and Enter,
 * but not Home and End.
 */
package com.galderex.ilivesystemmanager;

import com.galderex.common.cCharSets;
import com.galderex.common.cUtilityMethods;
import com.galderex.gui.cUserInputHandler;
import com.galderex.gui.iKeyboardInputHandler;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.EventListenerList;

public class cValidatedTextField extends JTextField implements iKeyboardInputHandler
{
    public static final Color STRING_HIGHLIGHT_COLOUR = new Color(122, 169, 199);
    
    public cValidatedTextField(String text, int MaxiumStringLength, boolean UseWhiteSpacePadding, cCharSets.eCharSet CharSet)
    {
        super(text);
        // Standard editing is off, so the command methods do the editing. The cUserInputHandler
        // below receives this field twice, along with the char set, and is not kept in a field.
        setEditable(false);
        SetEnabled(true);
        setSelectionColor(STRING_HIGHLIGHT_COLOUR);
        mMaxiumStringLength = MaxiumStringLength;
        mUseWhiteSpacePadding = UseWhiteSpacePadding;
        
        new cUserInputHandler(this, this, CharSet);

        addMouseListener(
            new MouseAdapter()
            {
                @Override
                public void mouseReleased(MouseEvent e)
                {
                    cValidatedTextField.this.requestFocusInWindow();
                    // Showing the caret is put off to a later event-queue turn, so it runs after
                    // queued events such as the focus change.
                    SwingUtilities.invokeLater(
                            new Runnable()
                            {
                                @Override
                                public void run()
                                {
                                    cValidatedTextField.this.getCaret().setVisible(true);
                                }
                            }
                        );
                }
            }
        );
    }
    
    
    @Override
    protected void paintComponent(java.awt.Graphics g)
    {
        // Turn on anti-aliasing
        Graphics2D AAg2d = (Graphics2D)g;
        // The hints are added to the Graphics that is passed in before the superclass paints, so
        // the field's text is drawn with text anti-aliasing and quality rendering.
        AAg2d.addRenderingHints(new RenderingHints(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON));
        AAg2d.addRenderingHints(new RenderingHints(RenderingHints.KEY_RENDERING, RenderingHints.VALUE_RENDER_QUALITY));

        super.paintComponent(AAg2d);
    }
    
    public void SetSelectedText(String text)
    {
        // The whole new text is selected and focus is requested, so the next Insert replaces all
        // of it. text must not be null, because its length sets the selection end.
        setText(text);
        setSelectionStart(0);
        setSelectionEnd(text.length());
        requestFocusInWindow();
    }
    
    public void Append(String str)
    {
        Insert(str);
    }
    
    public void Insert(String str)
    {
        if(mEnabled == false)
        {
            return;
        }
        
        int SelStart = getSelectionStart();
        int SelEnd = getSelectionEnd();
        int CaretPos = getCaretPosition();
        
        // Move the caret back over the selection that is about to be removed
        if(CaretPos > SelStart)
        {
            // A caret at the selection end moves to SelStart; a caret already at SelStart is left
            // alone.
            CaretPos -= (SelEnd - SelStart);
        }
        
        StringBuilder sb = new StringBuilder(getText());
        // this always happens even if there is not range of text selected because it just replaces 0 chars if thats the case
        sb.replace(SelStart, SelEnd, "");
        // Removing the selection comes before this check, so selected text can still be
        // overwritten when the field is full. With no selection and the field at its cap, nothing
        // is inserted.
        if(sb.length() >= mMaxiumStringLength)
        {
            // already at the maximum length
            return;
        }
        
        // Each character is inserted after the previous one, so the string keeps its order. The
        // loop stops once the maximum length is reached.
        int i = 0;
        // Example: empty text, maximum 4, input hello. h, e, l and l go in, the loop stops at
        // length 4 with i at 4, and the o is dropped.
        for(; (i < str.length()) && (sb.length() < mMaxiumStringLength); i++)
        {
            sb.insert(CaretPos + i, str.charAt(i));
        }
            
        setText(sb.toString());
        // The caret moves by the number of characters actually inserted.
        setCaretPosition(CaretPos + i);
        getCaret().setVisible(true);
    }
    
    public void Enter()
    {
        if(mEnabled == false)
        {
            return;
        }
        
        String text = getText();
        if(mUseWhiteSpacePadding)
        {
            text = cUtilityMethods.WhiteSpacePad(text, mMaxiumStringLength);
        }

        // The shared ChangeEvent and the listener list go to
        // cUtilityMethods.InvokeLaterFireChangeEvent. Then mFocusHeld is cleared, so the next
        // paint requests focus again.
        cUtilityMethods.InvokeLaterFireChangeEvent(mEnterPressedListenerList, changeEvent);
        mFocusHeld = false;
    }
    
    public void Backspace()
    {
        if(mEnabled == false)
        {
            return;
        }
        
        int SelStart = getSelectionStart();
        int SelEnd = getSelectionEnd();
        int CaretPos = getCaretPosition();
        // A selection is removed just as in Delete, and a caret at the selection end moves back to
        // SelStart.
        if(SelStart != SelEnd)
        {
            if(CaretPos > SelStart)
            {
                CaretPos -= (SelEnd - SelStart);
            }
            StringBuilder sb = new StringBuilder(getText());
            sb.replace(SelStart, SelEnd, "");
            setText(sb.toString());
            setCaretPosition(CaretPos);
        }
        else
        {
            // Else if there is no any selected text then delete the char before the caret pos
            if(CaretPos == 0)
            {
                return;
            }
            String Text = getText();
            // Example: text abc with the caret at 2 becomes ac, with the caret at 1. A caret at 0
            // was already turned away above.
            String Str1 = Text.substring(0, CaretPos - 1);
            String Str2 = Text.substring(CaretPos);
            Text = Str1 + Str2;
            setText(Text);
            setCaretPosition(CaretPos - 1);
        }
    }
    
    public void Left()
    {
        if(mEnabled == false)
        {
            return;
        }
    }
    
    public void Right()
    {
        if(mEnabled == false)
        {
            return;
        }
    }
    
    public void Delete()
    {
        if(mEnabled == false)
        {
            return;
        }
        int SelStart = getSelectionStart();
        int SelEnd = getSelectionEnd();
        int CaretPos = getCaretPosition();

        if(SelStart != SelEnd)
        {
            // if there is any selected text then delete it
            if(CaretPos > SelStart)
            {
                CaretPos -= (SelEnd - SelStart);
            }
            StringBuilder sb = new StringBuilder(getText());
            sb.replace(SelStart, SelEnd, "");
            setText(sb.toString());
            setCaretPosition(CaretPos);
        }
        else
        {
            String str = getText();
            // Empty text returns here, so substring(1) below is only reached when there is a
            // character to remove.
            if(str.length() == 0)
            {
                return;
            }

            // Else if there is no any selected text then delete the char after the caret pos
            if(CaretPos == 0)
            {
                // A caret at 0 drops the first character: abc becomes bc, and the caret stays at
                // 0.
                setText(getText().substring(1));
                setCaretPosition(CaretPos);
            }
            else
            {
                if(CaretPos == str.length())
                {
                    // At the end of the text there is no next character, so Delete does nothing.
                    return;
                }
            
                // Example: abcd with the caret at 1 becomes acd, and the caret stays at 1.
                String str1 = getText().substring(0, CaretPos);
                String str2 = getText().substring(CaretPos + 1);
                setText(str1 + str2);
                setCaretPosition(CaretPos);
            }
        }
    }
    
    public void Home()
    {
        // Home and End skip the enabled check, so they still move the caret while the field is
        // disabled.
        setCaretPosition(0);
    }
    
    public void End()
    {
        setCaretPosition(getText().length());
    }
    
    public void paint(Graphics g)
    {
        super.paint(g);
        // paint runs on every repaint, but mFocusHeld limits this to one focus request until Enter
        // or Cancel clears it.
        if(!mFocusHeld && !mFocusHeldBypass)
        {
            mFocusHeld = true;
            requestFocusInWindow();
            getCaret().setVisible(true);
        }
    }
    
    public void DisableSetFocusHeld()
    {
        // This class never clears the bypass, so once it is set, paint never requests focus again.
        mFocusHeldBypass = true;
    }
    
    public void Cancel()
    {
        mFocusHeld = false;
    }
    
    public void AddEnterPressedListener(ChangeListener l)
    {
        mEnterPressedListenerList.add(ChangeListener.class, l);
    }
    
    public void RemoveEnterPressedListener(ChangeListener l)
    {
        mEnterPressedListenerList.remove(ChangeListener.class, l);
    }
    
    public void SetEnabled(boolean Enabled)
    {
        // The constructor starts this at true. When it is false, Insert, Append, Enter, Backspace,
        // Delete, Left and Right return without doing anything.
        mEnabled = Enabled;
    }

    // mFocusHeld is set once paint has requested focus and cleared again by
    // Enter or Cancel. mFocusHeldBypass stops paint requesting focus at all.
    private boolean mFocusHeld;
    private boolean mFocusHeldBypass;
    /**
     * One event object, with this field as its source, is reused for every Enter.
     */
    private final ChangeEvent changeEvent = new ChangeEvent(this);
    private EventListenerList mEnterPressedListenerList = new EventListenerList();
    /**
     * Only Insert checks this cap; Backspace, Delete, SetSelectedText and setText do not.
     */
    private final int mMaxiumStringLength;
    private boolean mUseWhiteSpacePadding;
    private boolean mEnabled;
}
