/*
 * Checks the event guards. A player who lacks the job that lists a block, item or ability gets a
 * message and the event is cancelled, while a player holding that job passes. Each run prints the
 * event's outcome, such as whether it was cancelled and the block type left behind. Most tests
 * give al miner through startWithMiner and leave bob with no job; the last test checks that worlds
 * outside the enabled list and the bypass permission turn the guards off.
 */
package fr.velvolia.SteveJobs;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

/** al holds miner; bob holds no job. */
class GuardTest extends ServerTest {

	/**
	 * config.yml is written before start so that its setting is read on enable; al is then given
	 * miner from the console.
	 */
	void startWithMiner(String config) throws Exception {
		write("config.yml", config);
		start(false);
		run("stevejobs add al miner");
	}

	@Test
	void breakIsRefusedWithoutTheJob() throws Exception {
		startWithMiner("");
		// miner lists 35:14, so bob is refused and the block keeps its type, 35.
		assertEquals("[bob] §cYou need §6miner§c profession to break this block.\nBlockBreakEvent cancelled block 35\n", run("@bob break 35:14"));
		// The data value counts: no job lists 35:1, so bob may break it.
		assertEquals("BlockBreakEvent allowed block 0\n", run("@bob break 35:1"));
		assertEquals("BlockBreakEvent allowed block 0\n", run("@al break 35:14"));
	}

	@Test
	void refusedBreakTurnsToAirWithReplaceAir() throws Exception {
		startWithMiner("replace_air_onBreak: true\n");
		// With replace_air_onBreak, the refused break is still cancelled but the block is set to
		// type 0.
		assertEquals("[bob] §cYou need §6miner§c profession to break this block.\nBlockBreakEvent cancelled block 0\n", run("@bob break 35:14"));
	}

	@Test
	void placeIsRefusedWithoutTheJob() throws Exception {
		startWithMiner("");
		assertEquals("[bob] §cYou need §6miner§c profession to place this block.\nBlockPlaceEvent cancelled block 0\n", run("@bob place 35:14"));
		assertEquals("BlockPlaceEvent allowed block 35\n", run("@al place 35:14"));
	}

	@Test
	void useIsRefusedForItemsAndBlocks() throws Exception {
		startWithMiner("");
		assertEquals("[bob] §cYou need §6miner§c profession to use this item.\nPlayerInteractEvent cancelled\n", run("@bob use 257"));
		assertEquals("PlayerInteractEvent allowed\n", run("@al use 257"));
		// use 0 54 uses item 0 on block 54, which miner lists under use_block.
		assertEquals("[bob] §cYou need §6miner§c profession to use this block.\nPlayerInteractEvent cancelled\n", run("@bob use 0 54"));
		// A refused item stops there: the block is not checked.
		assertEquals("[bob] §cYou need §6miner§c profession to use this item.\nPlayerInteractEvent cancelled\n", run("@bob use 257 54"));
		assertEquals("PlayerInteractEvent allowed\n", run("@al use 0 54"));
		// The guard remembers each player's last clicked block as type:data.
		assertEquals("54:0", plugin.isAutorised.getLastClickedBlock(host.server.getPlayer("al")));
	}

	@Test
	void furnaceAndNoCraftItemsAreRefusedInTheClickedBlock() throws Exception {
		startWithMiner("no_craft_item: ['268:0']\n");
		// The block clicked last decides which inventory rules apply to the clicks that follow.
		run("@bob use 0 61");
		// miner lists 15 under furnace, so bob is refused after clicking block 61.
		assertEquals("[bob] §cYou need §6miner§c profession to process this item.\nInventoryClickEvent cancelled\n", run("@bob click 15"));
		run("@al use 0 61");
		assertEquals("InventoryClickEvent allowed\n", run("@al click 15"));
		run("@al use 0 58");
		// Item 268:0 is in no_craft_item, so even al, who holds miner, is refused while block 58
		// is the last one clicked.
		assertEquals("[al] §cYou cannot craft something like that!\nInventoryClickEvent cancelled\n", run("@al click 268"));
		run("@al use 0 58");
		// Closing the inventory clears the remembered block, so the same click then passes.
		run("@al close");
		assertEquals("InventoryClickEvent allowed\n", run("@al click 268"));
		run("@al use 0 54");
		// After a click on block 54, the craft ban does not apply.
		assertEquals("InventoryClickEvent allowed\n", run("@al click 268"));
	}

	@Test
	void craftIsRefusedWithoutTheJob() throws Exception {
		startWithMiner("");
		assertEquals("[bob] §cYou need §6miner§c profession to craft this item.\nCraftItemEvent cancelled\n", run("@bob craft 268"));
		assertEquals("CraftItemEvent allowed\n", run("@al craft 268"));
	}

	@Test
	void bookEditAndSignNeedTheirAbilities() throws Exception {
		write("jobs.yml", "scribe:\n  abilities: [edit_book]\nclerk:\n  abilities: [sign_book]\n");
		start(false);
		run("stevejobs add al clerk");
		// Signing also needs edit_book: al holds only clerk and is refused for lacking scribe.
		assertEquals("[al] §cYou need §6scribe§c profession to edit this book.\nPlayerEditBookEvent cancelled\n", run("@al book edit"));
		assertEquals("[al] §cYou need §6scribe§c profession to edit this book.\nPlayerEditBookEvent cancelled\n", run("@al book sign"));
		run("stevejobs add al scribe");
		assertEquals("PlayerEditBookEvent allowed\n", run("@al book sign"));
		run("stevejobs remove al clerk");
		// With scribe but not clerk, the message names the missing sign_book job.
		assertEquals("[al] §cYou need §6clerk§c profession to sign this book.\nPlayerEditBookEvent cancelled\n", run("@al book sign"));
	}

	@Test
	void fishShearAndTameNeedTheirAbilities() throws Exception {
		startWithMiner("");
		assertEquals("[bob] §cYou need §6miner§c profession to fish.\nPlayerFishEvent cancelled\n", run("@bob fish"));
		assertEquals("[bob] §cYou need §6miner§c profession to shear.\nPlayerShearEntityEvent cancelled\n", run("@bob shear"));
		assertEquals("[bob] §cYou need §6miner§c profession to tame.\nEntityTameEvent cancelled\n", run("@bob tame WOLF"));
		// No job lists a tame ability for OCELOT, so taming one is not guarded.
		assertEquals("EntityTameEvent allowed\n", run("@bob tame OCELOT"));
		assertEquals("PlayerFishEvent allowed\nPlayerShearEntityEvent allowed\nEntityTameEvent allowed\n", run("@al fish") + run("@al shear") + run("@al tame WOLF"));
	}

	@Test
	void lootIsKeptFromWhoLacksTheJob() throws Exception {
		startWithMiner("");
		// The death is not cancelled; bob's kill only loses its drops and experience.
		assertEquals("[bob] §cYou need §6miner§c profession to receive the drops.\nEntityDeathEvent allowed drops 0 exp 0\n", run("@bob kill SHEEP"));
		assertEquals("EntityDeathEvent allowed drops 1 exp 5\n", run("@al kill SHEEP"));
		// With no killer, the sheep's drops are removed too, while COW, which no job lists, keeps
		// its drops.
		assertEquals("EntityDeathEvent allowed drops 0 exp 0\n", run("death SHEEP"));
		assertEquals("EntityDeathEvent allowed drops 1 exp 5\n", run("death COW"));
	}

	@Test
	void nothingIsGuardedOutsideEnabledWorldsOrWithBypass() throws Exception {
		startWithMiner("enabled_worlds: [world]\n");
		run("@bob world nether");
		assertEquals("BlockBreakEvent allowed block 0\n", run("@bob break 35:14"));
		assertEquals("EntityDeathEvent allowed drops 1 exp 5\n", run("death SHEEP nether"));
		// The same death keeps its drops in nether, which is not in enabled_worlds, and loses them
		// in world.
		assertEquals("EntityDeathEvent allowed drops 0 exp 0\n", run("death SHEEP world"));
		run("@bob world world");
		run("@bob perm stevejobs.admin.bypass");
		// stevejobs.admin.bypass lets bob break and fish without any job.
		assertEquals("BlockBreakEvent allowed block 0\nPlayerFishEvent allowed\n", run("@bob break 35:14") + run("@bob fish"));
	}
}
