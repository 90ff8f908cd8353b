/*
 * Builds a network in-process from a mixer object named for input 6, an input multiplexer, and an
 * aux multiplexer that records input-to-aux gains. A dynamic proxy answers for the live manager,
 * serving only the network and the stagebox object. Both multiplexers link from a mix
 * configuration. The test expects a send value on an aux-gain parameter to reach the aux, and
 * after a reconfiguration it expects only the send at the aux's new place to arrive.
 */
package com.galderex.ilive;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.galderex.ahnet.cAHNet;
import com.galderex.ahnet.cAHNetMessage;
import com.galderex.ahnet.cNetObject;
import com.galderex.ilive.cMixConfigurationSettings.cMixConfigurationData;
import com.galderex.ilive.cMixConfigurationSettings.eChannelStripType;
import com.galderex.ilive.cMixConfigurationSettings.eMainMixMode;

import java.lang.reflect.Proxy;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.junit.After;
import org.junit.Test;

/**
 * A stereo aux's multiplexer shows the send to it of an input: the send follows the aux's place
 * among the auxes, so when the mix configuration moves the aux the multiplexer relinks to the
 * input's other send.
 */
public class cMixChannelMultiplexerTest
{
	/**
	 * Counted from 0; the mixer object's name counts from 1, giving Input Channel 06.
	 */
	private static final int	INPUT	= 5;

	private cAHNet				mAHNet;

	/** Stands in for an input's object in the mix rack: sends a value on a parameter. */
	private static class cMixerObject extends cNetObject
	{
		cMixerObject(cAHNet AHNet, String ObjectName)
		{
			super(AHNet, ObjectName, 0x100, false, null);
		}

		void Send(int Parameter, int Value)
		{
			// The router's poll lock is held around the send and released in finally, so an
			// exception during the send cannot leave it held.
			mAHNet.GetRegistryRouter().MessagesPollLock();
			try
			{
				InformOtherObjects(Parameter, Value, 2);
			}
			finally
			{
				mAHNet.GetRegistryRouter().MessagesPollUnLock();
			}
		}

		@Override
		public void EntrypointMessage(cAHNetMessage Message)
		{
		}

		@Override
		protected void UpdateNewObject(int ConnectionId, int DestinationHandle, int DestinationMethod, int SourceMethod)
		{
		}
	}

	/** An aux multiplexer that records the input sends it is told of. */
	private static class cAuxMultiplexer extends cMixChannelMultiplexer
	{
		/**
		 * Filled by network delivery and polled from the test thread, so a concurrent map is used.
		 */
		final Map<Integer, Integer> mInputGains = new ConcurrentHashMap<Integer, Integer>();

		cAuxMultiplexer(iLiveManager<?> LiveManager)
		{
			super(LiveManager, eChannelStripType.STEREO_AUX_CHANNEL, 0, 1267);
		}

		@Override
		public void NewInputToAuxGain(int Channel, int Value)
		{
			mInputGains.put(Channel, Value);
		}
	}

	private static cMixConfigurationData Configuration(int MonoAuxes)
	{
		cMixConfigurationSettings Settings = new cMixConfigurationSettings(null, null);
		cAHNetMessage Message = new cAHNetMessage(cMixConfigurationSettings.MESSAGE_LENGTH, null);
		// The values are bytes in change-message order: the fifth is the mono aux count, and the
		// sixth is one stereo aux.
		int[] Values = {0, 0, 0, 0, MonoAuxes, 1, eMainMixMode.MAIN_MIX_MODE_LR.ordinal(), 0, 0, 0, 0, 0, 0};
		for (int i = 0; i < Values.length; i++)
		{
			Message.SetDataBufferBYTE(Values[i], i);
		}
		Settings.SetFromMessage(Message, 0);
		return Settings.mMixConfigurationData;
	}

	private static Integer WaitFor(Map<Integer, Integer> Values, int Key, int Expected) throws InterruptedException
	{
		// Polls up to 200 times at 10 ms, about two seconds, then returns whatever is stored,
		// possibly null.
		for (int Tries = 0; Tries < 200 && !Integer.valueOf(Expected).equals(Values.get(Key)); Tries++)
		{
			Thread.sleep(10);
		}
		return Values.get(Key);
	}

	@After
	public void TearDown()
	{
		mAHNet.Destruct();
	}

	@Test
	public void AuxFollowsItsPlaceAmongTheAuxesWhenTheConfigurationChanges() throws InterruptedException
	{
		mAHNet = new cAHNet(null, null, false, null, null);
		final cStageBoxDiscoveryObject[] StageBox = new cStageBoxDiscoveryObject[1];
		iLiveManager<?> LiveManager = (iLiveManager<?>)Proxy.newProxyInstance(iLiveManager.class.getClassLoader(), new Class<?>[] {iLiveManager.class},
				(ProxyObject, Method, Arguments) ->
				{
					switch (Method.getName())
					{
						case "GetAHNet":
							return mAHNet;
						case "GetStageBoxDiscoveryObject":
							return StageBox[0];
						default:
							// Returning null where the return type is primitive would throw, so
							// boolean and int calls get false and 0.
							return Method.getReturnType() == boolean.class ? Boolean.FALSE : Method.getReturnType() == int.class ? Integer.valueOf(0) : null;
					}
				});
		// The stagebox needs the proxy, and the proxy returns the stagebox, so the stagebox is
		// made after the proxy and kept in a one-element array that the lambda reads.
		StageBox[0] = new cStageBoxDiscoveryObject(LiveManager, null, 0, "Test Stage Box", "", "", "", "", true, false);
		cMixerObject Mixer = new cMixerObject(mAHNet, String.format("Mixer, Input Channel %02d", INPUT + 1));
		cInputChannelMultiplexer Input = new cInputChannelMultiplexer(mAHNet, INPUT, 0xDA, false, null);
		cAuxMultiplexer Aux = new cAuxMultiplexer(LiveManager);

		// two mono auxes: the stereo aux is the third aux
		cMixConfigurationData TwoMono = Configuration(2);
		Input.CreateAssignments(StageBox[0], TwoMono);
		Aux.CreateAssignments(TwoMono);
		mAHNet.WaitForSystemBuilder(5);
		// AUX_GAIN + 2 is the send to the third aux, which is the stereo aux when there are two
		// mono auxes.
		Mixer.Send(cInputChannelMultiplexer.AUX_GAIN + 2, 0x7000);
		assertEquals(Integer.valueOf(0x7000), WaitFor(Aux.mInputGains, INPUT, 0x7000));

		// four mono auxes: the stereo aux is now the fifth, and the third no longer reaches it
		cMixConfigurationData FourMono = Configuration(4);
		Input.MixConfigChanged(TwoMono, FourMono);
		Aux.MixConfigChanged(TwoMono, FourMono);
		mAHNet.WaitForSystemBuilder(5);
		Aux.mInputGains.clear();
		Mixer.Send(cInputChannelMultiplexer.AUX_GAIN + 2, 0x7100);
		Mixer.Send(cInputChannelMultiplexer.AUX_GAIN + 4, 0x7200);
		assertEquals(Integer.valueOf(0x7200), WaitFor(Aux.mInputGains, INPUT, 0x7200));
		// The pause gives a late third-aux send time to arrive, yet the stored value must still be
		// the fifth aux's.
		Thread.sleep(50);
		assertEquals(Integer.valueOf(0x7200), Aux.mInputGains.get(INPUT));
		Aux.mInputGains.clear();
		Mixer.Send(cInputChannelMultiplexer.AUX_GAIN + 2, 0x7300);
		// If nothing arrives within 100 ms, the link from the third-aux send is gone.
		Thread.sleep(100);
		assertNull(Aux.mInputGains.get(INPUT));
	}
}
