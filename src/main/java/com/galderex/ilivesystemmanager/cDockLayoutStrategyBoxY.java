/*
 * Keeps docked components in one vertical list and rebuilds the dock area's container from it,
 * with a 3-pixel strut after each entry. AddComponent picks an insert index by comparing the mouse
 * y with the current tops of the listed components, then inserts the component there or moves it.
 * RemoveComponent drops a component from the list. Both methods rebuild the whole container.
 */
package com.galderex.ilivesystemmanager;

import com.galderex.gui.docking.cDockAreaLayoutStrategy;

import java.awt.Point;
import java.util.LinkedList;
import java.util.List;

import javax.swing.Box;
import javax.swing.JComponent;

public class cDockLayoutStrategyBoxY extends cDockAreaLayoutStrategy {

	public final static boolean PR_TRACE = true;
	
	List<JComponent> mOrderedList = new LinkedList<JComponent>();
	
	/**
	 * This is kept between calls and updated only on preview calls. The insertion itself always
	 * uses this field, so a call that is not a preview reuses the index from the last preview.
	 */
	private int mInsertIndex;
	
	@Override
	public void AddComponent(JComponent Comp,Point MousePos, boolean Preview )    
	{
		int CurrentIndex = mOrderedList.indexOf( Comp );
		
		int Size = mOrderedList.size();
	
		int InsertIndex = Size;		
		
		boolean Apply = false;
		
		if (Size == 0) 
		{
			PRINT( "Component is " + Comp.getClass().getName() );
			
			PRINT( "Size is 0 - inserting here");
			InsertIndex = 0;
			Apply = true;
		}
		else
		{			
			// A mouse position below the top of the last component appends the component at the
			// end.
			if (MousePos.y > mOrderedList.get( Size - 1 ).getLocation().y )
			{
				PRINT( "Component is " + Comp.getClass().getName() );
				
				PRINT( "inserting here at " + Size );
				InsertIndex = Size;
				
				if (CurrentIndex != Size - 1)
					Apply = true;;
			}
			else if ( MousePos.y >= mOrderedList.get( 0 ).getLocation().y)
			{			
				// Example: with tops at 0, 50 and 100 and the mouse at y 70, i = 2 matches (70 <
				// 100 and 70 > 50), so InsertIndex is 2. If the mouse y equals a component's top
				// exactly, no pair matches and nothing changes.
				for (int i=Size-1; i> 0; i--)
				{
					//iterate up until Index is last child
					//but only compare between two components
					if ((MousePos.y < mOrderedList.get( i ).getLocation().y)  && 
						(MousePos.y > mOrderedList.get( i -1 ).getLocation().y ) )
					{						
						InsertIndex = i;
											
						// If the component sits just above or just below the gap, moving it would
						// leave the order unchanged, so nothing is applied.
						if ((i != CurrentIndex) && (i-1 != CurrentIndex))
							Apply = true;
						
						break;
					}
				}
			}
			else
			{
				InsertIndex = 0;
				
				if (CurrentIndex != InsertIndex)
					Apply = true;
			}
			
		}	
		
		if (Apply && Preview)
			mInsertIndex = InsertIndex;		
		
				
		if (Apply) 
		{			
			if (CurrentIndex >= 0)
			{
				mOrderedList.remove( CurrentIndex );				
				// Removing the component first shifts later indices down by one. Example: moving A
				// from 0 to 3 in A, B, C leaves B, C and index 2, so A is appended.
				if (mInsertIndex > CurrentIndex)
					mInsertIndex--;								
			}
			
			mOrderedList.add( mInsertIndex, Comp );			
			
			RenewLayout();			
		}				
	}
	
	
	@Override
	public void RemoveComponent(JComponent Comp,Point MousePos)
	{
		mOrderedList.remove( Comp );		
		
		RenewLayout();
	}
	
	
	//P R I N T (trace output disabled)
	private void PRINT(String Message)
	{
	}
	
	
	private void RenewLayout()
	{	
		//REBUILD THE CONTAINER
		JComponent Container = mDockingArea.AsJComponent();
		Container.removeAll();
		for (JComponent Comp : mOrderedList)
		{
			Container.add( Comp );
			Container.add(Box.createVerticalStrut(3));
		}
		Container.revalidate();
		Container.repaint();
			
	}
}
