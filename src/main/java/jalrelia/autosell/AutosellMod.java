/*
 * Registers a mod entry point whose startup only logs a loaded message through a logger named
 * after MOD_ID.
 */
package jalrelia.autosell;

import net.fabricmc.api.ModInitializer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class AutosellMod implements ModInitializer {

	public static final String MOD_ID = "tobisens-autosell";
	public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

	@Override
	public void onInitialize() {
		LOGGER.info("Tobisens Autosell mod er loadet!");
	}
}
