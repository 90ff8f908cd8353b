/*
 * Immutable value of two ints and a boolean, with toString printing all three; each field is final
 * and set once by a constructor.
 */
package com.galderex.ilivesystemmanager;

public class cESDragDataWrapper
{

  public final int mStart;
  public final int mEnd;
  public final boolean mESA;

  public cESDragDataWrapper(int Start, boolean ESA)
  {
    // With only a start given, End is set to -1.
    this(Start, -1, ESA);
  }

  public cESDragDataWrapper(int Start, int End, boolean ESA)
  {
    this.mStart = Start;
    this.mEnd = End;
    this.mESA = ESA;
  }

  @Override
  public String toString()
  {
    return "cESDragDataWrapper:: mStart = " + mStart + " mEnd = " + mEnd + " mESA = " + mESA;
  }

}
