package wb.module.iap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import wb.test.TestAssets;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = TestAssets.class)
public class UserConfigTest {
	private final Context context = RuntimeEnvironment.getApplication();

	@Before
	public void setUp() {
		TestAssets.clear();
	}

	/**
	 * Reads the User.config shipped among the assets, so this test has to change with that file.
	 */
	@Test
	public void readsShippedConfig() {
		UserConfig cfg = new UserConfig(context);
		assertTrue(cfg.isSupportMM() && cfg.isSupportGM() && cfg.isSupportCTE());
		assertTrue(cfg.isSupportUnionWo() && cfg.isSupportEGame() && cfg.isContainWX());
		assertTrue(cfg.isContainsMM() && cfg.isContainsQP());
		assertFalse(cfg.isGm() || cfg.isEGame() || cfg.isEgameUni() || cfg.isWO());
		assertEquals(1, cfg.getFeePriority());
		assertEquals("1,2,3,4,5", cfg.getGiftSequence());
	}

	@Test
	public void channelFlagsNeedTheirSupportAndFeeFile() {
		TestAssets.put("User.config", "<SupportGM>true</SupportGM><IsGM>true</IsGM>"
				+ "<SupportEGame>true</SupportEGame><IsEgameUni>true</IsEgameUni>"
				+ "<IsWO>true</IsWO><ContainsQP>false</ContainsQP>");
		UserConfig cfg = new UserConfig(context);
		assertTrue(cfg.isGm());
		assertTrue(cfg.isEGame() && cfg.isEgameUni());
		assertFalse(cfg.isWO());
		// A replacement config without SupportMM or with ContainsQP false reads false there, while
		// ContainsMM stays true.
		assertFalse(cfg.isSupportMM() || cfg.isContainsQP());
		assertTrue(cfg.isContainsMM());

		// An empty GM fee file and a missing EGame fee file turn GM support and the GM and EGame
		// flags off, despite the config above.
		TestAssets.put(UserConfig.FEEDATE_GM, "");
		TestAssets.put(UserConfig.FEEDATE_EGAME, null);
		cfg = new UserConfig(context);
		assertFalse(cfg.isSupportGM() || cfg.isGm() || cfg.isEGame());
	}

	@Test
	public void missingConfigKeepsDefaults() {
		TestAssets.put("User.config", null);
		UserConfig cfg = new UserConfig(context);
		// A missing file answers -1 and keeps the defaults: SupportMM and ContainWX false,
		// ContainsMM and ContainsQP true.
		assertEquals(-1, cfg.loadConfigFromAssets(context, "User.config"));
		assertFalse(cfg.isSupportMM() || cfg.isContainWX());
		assertTrue(cfg.isContainsMM() && cfg.isContainsQP());
	}
}
