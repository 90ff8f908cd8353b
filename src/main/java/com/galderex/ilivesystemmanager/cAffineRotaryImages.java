package com.galderex.ilivesystemmanager;

import com.galderex.common.cImageLoader;
import com.galderex.debugerrortrace.iTraceManager;

import java.awt.image.BufferedImage;

public class cAffineRotaryImages 
{
  // Object Public Variables
  public final BufferedImage mAffineRotaryImage;

/*****************************************************************
 * Purpose : Constructor Method
 * Params  : Trace Manager Reference
 * Returns : N/A
 * Notes   : 
 ******************************************************************/

  public cAffineRotaryImages (iTraceManager TraceManager)
  {
    // The image is loaded once per instance and the field is final. Loading errors go to the trace
    // manager.
    mAffineRotaryImage = cImageLoader.LoadBufferedImage (getClass(), "Images/AffineRotary/ProcessingRotary.png", TraceManager);
  }
}
