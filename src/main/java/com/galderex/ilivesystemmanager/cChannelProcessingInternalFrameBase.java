/*
 * Base class for channel-processing internal frames, which are closable and iconifiable but
 * neither resizable nor maximisable. It takes over closing, so a close first runs Destruct, which
 * disposes the frame, and then notifies the parent. Destruct runs on the Swing event thread, and
 * callers from other threads wait for it to finish.
 */
package com.galderex.ilivesystemmanager;

import java.lang.reflect.InvocationTargetException;

import javax.swing.JInternalFrame;
import javax.swing.SwingUtilities;
import javax.swing.event.InternalFrameAdapter;
import javax.swing.event.InternalFrameEvent;
import javax.swing.event.InternalFrameListener;

public class cChannelProcessingInternalFrameBase extends JInternalFrame

{

	private iChannelProcessingInternalFrameParent mParent;

	

	protected int mChannelNumber;

	public cChannelProcessingInternalFrameBase(

			iChannelProcessingInternalFrameParent Parent,

			String Title,

			int ChannelNumber

		)

	{

		super(Title, false, true, false, true);

		mParent = Parent;

		mChannelNumber = ChannelNumber;



		pack();



		SetInternalFrameProperties();



	}





	private void SetInternalFrameProperties()

	{

		// A close click does not hide the frame by itself; the listener below decides what
		// happens.
		setDefaultCloseOperation(JInternalFrame.DO_NOTHING_ON_CLOSE);



		InternalFrameListener InternalListener =

			new InternalFrameAdapter()

			{

				public void internalFrameClosing(InternalFrameEvent e)

				{

					FullShutDownInternalFrame();

					if (mParent != null)

					{

						mParent.ChannelProcessingInternalFrameClosed(cChannelProcessingInternalFrameBase.this);

					}

				}

			};



		addInternalFrameListener(InternalListener);



		setVisible(true);

		

	}

	

	public void FullShutDownInternalFrame()

	{

		if (SwingUtilities.isEventDispatchThread())

		{

			Destruct();

		}

		else

		{

			try {


				// Blocks until Destruct has run on the event thread; an interruption or an
				// exception thrown by Destruct is caught and ignored.
				SwingUtilities.invokeAndWait (

					new Runnable ()

					{

						public void run ()

						{

							 Destruct();

						}

					}

				);

				} catch (InterruptedException e1) {

				} catch (InvocationTargetException e1) {

				}

		}

	}



	

	/** Called whenever the frame is closed. */

	public void Destruct()
	{
		
		dispose();
		
	}


}
