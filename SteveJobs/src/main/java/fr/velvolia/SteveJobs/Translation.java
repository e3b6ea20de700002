/*
 * Loads the plugin's chat texts and colour codes from a "strings" configuration file, fills any
 * missing key with an English default, saves the file and caches every value in a map. Lookups
 * read only that map: get fetches a text, turns & into §, and replaces a missing or empty entry
 * with a logged error line. The helper methods put the message category's colour in front, then
 * swap placeholders such as %job%, %player%, %price%, %command% or %time% for the value in its own
 * colour before switching back. Load must fill the map before any lookup, and the constructor does
 * this. Values inserted through replaceAll go through Secure first.
 */
package fr.velvolia.SteveJobs;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.plugin.Plugin;

/**
 * Holds one cached snapshot of the translation file, so every message built afterwards uses the
 * colours and wording read at the last Load.
 */
public class Translation {
	Plugin plugin;
	Config Config;
	/**
	 * Name of the configuration resource handed to CustomConfig; the constructor sets it to
	 * "strings" before calling Load.
	 */
	String LangFile;
	
	/**
	 * Flat cache keyed by the full config path, such as "strings.join" or "color.error". It is
	 * filled only by Load, and every getter reads from it.
	 */
	Map<String, String> Translations = new HashMap<String, String>();
	
	/**
	 * Sets the plugin and file name before Load because Load needs both of them to open the file
	 * and to log through the plugin.
	 */
	public Translation(Plugin p) {
		plugin = p;
		LangFile = "strings";
		Load();
	}
	
	/**
	 * Runs three steps in order: open the file, register defaults and save, then copy every known
	 * key into the map. A second call reads the file again and overwrites each entry through put,
	 * so translations edited on disk take effect. Keys that are not listed here are never cached,
	 * so get treats them as missing.
	 */
	public void Load() {
		// Config
		CustomConfig customConfig = new CustomConfig(plugin, LangFile); // Chargement du fichier des traductions
        // The defaults registered next only fill paths that the file does not define, so values an
        // administrator has edited keep priority over the English texts.
        FileConfiguration TranslationConfig = customConfig.getConfig();
        
        // Valeurs par défaut
        TranslationConfig.addDefault( "color.error", "c" );
        TranslationConfig.addDefault( "color.success", "a" );
        TranslationConfig.addDefault( "color.info", "f" );
        TranslationConfig.addDefault( "color.player", "6" );
        TranslationConfig.addDefault( "color.job", "6" );
        TranslationConfig.addDefault( "color.price", "6" );
        TranslationConfig.addDefault( "color.command", "f" );
        TranslationConfig.addDefault( "strings.use_block", "You need %job% profession to use this block." );
        TranslationConfig.addDefault( "strings.use", "You need %job% profession to use this item." );
        TranslationConfig.addDefault( "strings.craft", "You need %job% profession to craft this item." );
        TranslationConfig.addDefault( "strings.break", "You need %job% profession to break this block." );
        TranslationConfig.addDefault( "strings.place", "You need %job% profession to place this block." );
        TranslationConfig.addDefault( "strings.fish", "You need %job% profession to fish." );
        TranslationConfig.addDefault( "strings.shear", "You need %job% profession to shear." );
        TranslationConfig.addDefault( "strings.drop", "You need %job% profession to receive the drops." );
        TranslationConfig.addDefault( "strings.tame", "You need %job% profession to tame." );
        TranslationConfig.addDefault( "strings.furnace", "You need %job% profession to process this item." );
        TranslationConfig.addDefault( "strings.edit_book", "You need %job% profession to edit this book." );
        TranslationConfig.addDefault( "strings.sign_book", "You need %job% profession to sign this book." );
        TranslationConfig.addDefault( "strings.no_permission", "You don't have the permission." );
        TranslationConfig.addDefault( "strings.no_permission_join", "You don't have the permission to obtain this profession." );
        TranslationConfig.addDefault( "strings.available", "Available professions" );
        TranslationConfig.addDefault( "strings.none", "There is no professions available." );
        TranslationConfig.addDefault( "strings.actual_job", "Your profession" );
        TranslationConfig.addDefault( "strings.actual_jobs", "Your professions" );
        TranslationConfig.addDefault( "strings.no_job", "You haven't got any profession yet." );
        TranslationConfig.addDefault( "strings.player_actual_job", "Player %player% profession" );
        TranslationConfig.addDefault( "strings.player_actual_jobs", "Player %player% professions" );
        TranslationConfig.addDefault( "strings.player_no_job", "Player %player% have no profession." );
        TranslationConfig.addDefault( "strings.not_enabled", "SteveJobs isn't enabled in this world." );
        TranslationConfig.addDefault( "strings.not_exist", "This profession doesn't exist." );
        TranslationConfig.addDefault( "strings.has_already", "You have already obtained this profession." );
        TranslationConfig.addDefault( "strings.max_jobs", "You have reached professions limit." );
        TranslationConfig.addDefault( "strings.join", "You have obtained %job% profession." );
        TranslationConfig.addDefault( "strings.dont_have", "You haven't this profession." );
        TranslationConfig.addDefault( "strings.leave", "You have left %job% profession." );
        TranslationConfig.addDefault( "strings.no_job", "You have no profession." );
        TranslationConfig.addDefault( "strings.no_enough_money", "You haven't enough money to obtain this profession." );
        TranslationConfig.addDefault( "strings.add", "Player %player% obtained %job% profession." );
        TranslationConfig.addDefault( "strings.player_already_have", "Player %player% has already obtained this profession." );
        TranslationConfig.addDefault( "strings.player_dont_have", "Player %player% hasn't this profession." );
        TranslationConfig.addDefault( "strings.remove", "Player %player% has left %job% profession." );
        TranslationConfig.addDefault( "strings.reset", "Player %player% has left all known professions." );
        TranslationConfig.addDefault( "strings.join_for", "You obtained the %job% profession for %price%." );
        TranslationConfig.addDefault( "strings.leave_for", "You have left the %job% profession for %price%." );
        TranslationConfig.addDefault( "strings.leaveall_for", "You have left all known professions for %price%." );
        TranslationConfig.addDefault( "strings.leaveall", "You have left all known professions." );
        TranslationConfig.addDefault( "strings.no_permission_info", "You don't have the permission to see this profession's information." );
        TranslationConfig.addDefault( "strings.no_permission_help", "You don't have permission to use that command." );
        TranslationConfig.addDefault( "strings.no_information", "This profession has no description." );
        TranslationConfig.addDefault( "strings.unknown_command", "Unknown command. Type \"/%command%\" for help." );
        TranslationConfig.addDefault( "strings.require", "You have to be %job% to obtain this profession." );
        TranslationConfig.addDefault( "strings.not_with", "You can't obtain this profession because you are %job%." );
        TranslationConfig.addDefault( "strings.reload", "Reload complete in %time%" );
        TranslationConfig.addDefault( "strings.required", "You have to leave %job% first." );
        TranslationConfig.addDefault( "strings.disabled_craft", "You cannot craft something like that!" );
        TranslationConfig.addDefault( "words.or", "or" );
        TranslationConfig.addDefault( "words.is", "is" );
        TranslationConfig.addDefault( "words.are", "are" );
        TranslationConfig.addDefault( "words.and", "and" );
        TranslationConfig.addDefault( "words.join_price", "Price to obtain" );
        TranslationConfig.addDefault( "words.leave_price", "Price to leave" );
        TranslationConfig.addDefault( "words.require", "Require" );
        TranslationConfig.addDefault( "words.not_with", "Exception" );
        TranslationConfig.addDefault( "words.description", "Description" );
        TranslationConfig.addDefault( "words.usage", "Usage" );
        TranslationConfig.addDefault( "words.player", "player" );
        TranslationConfig.addDefault( "words.job", "profession" );
        // copyDefaults(true) makes the missing defaults real entries, so the save that follows
        // writes a complete file with every key for translators to edit.
        TranslationConfig.options().copyDefaults(true);
        // Enregistrement des traductions par défaut
        customConfig.saveConfig();
        
		// Colour entries hold a single Minecraft colour code character, which getColor turns into
		// a § prefix; for example "c" becomes "§c".
		Translations.put("color.error", TranslationConfig.getString("color.error"));
		Translations.put("color.success", TranslationConfig.getString("color.success"));
		Translations.put("color.info", TranslationConfig.getString("color.info"));
		Translations.put("color.player", TranslationConfig.getString("color.player"));
		Translations.put("color.job", TranslationConfig.getString("color.job"));
		Translations.put("color.price", TranslationConfig.getString("color.price"));
		Translations.put("color.command", TranslationConfig.getString("color.command"));
		Translations.put("strings.use_block", TranslationConfig.getString("strings.use_block"));
		Translations.put("strings.use", TranslationConfig.getString("strings.use"));
		Translations.put("strings.craft", TranslationConfig.getString("strings.craft"));
		Translations.put("strings.break", TranslationConfig.getString("strings.break"));
		Translations.put("strings.place", TranslationConfig.getString("strings.place"));
		Translations.put("strings.fish", TranslationConfig.getString("strings.fish"));
		Translations.put("strings.shear", TranslationConfig.getString("strings.shear"));
		Translations.put("strings.drop", TranslationConfig.getString("strings.drop"));
		Translations.put("strings.tame", TranslationConfig.getString("strings.tame"));
		Translations.put("strings.furnace", TranslationConfig.getString("strings.furnace"));
		Translations.put("strings.edit_book", TranslationConfig.getString("strings.edit_book"));
		Translations.put("strings.sign_book", TranslationConfig.getString("strings.sign_book"));
		Translations.put("strings.no_permission", TranslationConfig.getString("strings.no_permission"));
		Translations.put("strings.no_permission_join", TranslationConfig.getString("strings.no_permission_join"));
		Translations.put("strings.available", TranslationConfig.getString("strings.available"));
		Translations.put("strings.none", TranslationConfig.getString("strings.none"));
		Translations.put("strings.actual_jobs", TranslationConfig.getString("strings.actual_jobs"));
		Translations.put("strings.actual_job",TranslationConfig.getString("strings.actual_job"));
		Translations.put("strings.no_job",TranslationConfig.getString("strings.no_job"));
		Translations.put("strings.player_actual_jobs",TranslationConfig.getString("strings.player_actual_jobs"));
		Translations.put("strings.player_actual_job",TranslationConfig.getString("strings.player_actual_job"));
		Translations.put("strings.player_no_job",TranslationConfig.getString("strings.player_no_job"));
		Translations.put("strings.not_enabled",TranslationConfig.getString("strings.not_enabled"));
		Translations.put("strings.not_exist",TranslationConfig.getString("strings.not_exist"));
		Translations.put("strings.has_already",TranslationConfig.getString("strings.has_already"));
		Translations.put("strings.max_jobs",TranslationConfig.getString("strings.max_jobs"));
		Translations.put("strings.join",TranslationConfig.getString("strings.join"));
		Translations.put("strings.dont_have",TranslationConfig.getString("strings.dont_have"));
		Translations.put("strings.leave",TranslationConfig.getString("strings.leave"));
		Translations.put("strings.no_enough_money",TranslationConfig.getString("strings.no_enough_money"));
		Translations.put("strings.add",TranslationConfig.getString("strings.add"));
		Translations.put("strings.player_already_have",TranslationConfig.getString("strings.player_already_have"));
		Translations.put("strings.player_dont_have",TranslationConfig.getString("strings.player_dont_have"));
		Translations.put("strings.remove",TranslationConfig.getString("strings.remove"));
		Translations.put("strings.reset",TranslationConfig.getString("strings.reset"));
		Translations.put("strings.join_for",TranslationConfig.getString("strings.join_for"));
		Translations.put("strings.leave_for",TranslationConfig.getString("strings.leave_for"));
		Translations.put("strings.leaveall_for",TranslationConfig.getString("strings.leaveall_for"));
		Translations.put("strings.leaveall",TranslationConfig.getString("strings.leaveall"));
		Translations.put("strings.no_permission_info",TranslationConfig.getString("strings.no_permission_info"));
		Translations.put("strings.no_permission_help",TranslationConfig.getString("strings.no_permission_help"));
		Translations.put("strings.no_information",TranslationConfig.getString("strings.no_information"));
		Translations.put("strings.unknown_command",TranslationConfig.getString("strings.unknown_command"));
		Translations.put("strings.require",TranslationConfig.getString("strings.require"));
		Translations.put("strings.not_with",TranslationConfig.getString("strings.not_with"));
		Translations.put("strings.reload",TranslationConfig.getString("strings.reload"));
		Translations.put("strings.required",TranslationConfig.getString("strings.required"));
		Translations.put("strings.disabled_craft",TranslationConfig.getString("strings.disabled_craft"));
		Translations.put("words.or",TranslationConfig.getString("words.or"));
		Translations.put("words.is",TranslationConfig.getString("words.is"));
		Translations.put("words.are",TranslationConfig.getString("words.are"));
		Translations.put("words.and",TranslationConfig.getString("words.and"));
		Translations.put("words.join_price",TranslationConfig.getString("words.join_price"));
		Translations.put("words.leave_price",TranslationConfig.getString("words.leave_price"));
		Translations.put("words.require",TranslationConfig.getString("words.require"));
		Translations.put("words.not_with",TranslationConfig.getString("words.not_with"));
		Translations.put("words.description",TranslationConfig.getString("words.description"));
		Translations.put("words.usage",TranslationConfig.getString("words.usage"));
		Translations.put("words.player",TranslationConfig.getString("words.player"));
		Translations.put("words.job",TranslationConfig.getString("words.job"));
	}
	
	/**
	 * Builds the § colour prefix for a category. For example, "error" with the default "c" gives
	 * "§c". If the colour key is missing, get returns its error line instead, and the result
	 * starts with an extra § in front of it.
	 */
	public String getColor(String Type) {
		return "§"+get("color."+Type);
	}
	
	/**
	 * Prefixes a text from the strings section with the colour of the given category. For example,
	 * ("error","not_exist") gives "§cThis profession doesn't exist.".
	 */
	public String getString(String MsgType,String Type) {
		return getColor(MsgType) + get("strings."+Type);
	}
	
	/**
	 * Same as getString, but for the words section; the colour is used so that a joining word such
	 * as "or" matches the sentence around it.
	 */
	public String getWord(String MsgType,String Type) {
		return getColor(MsgType) + get("words."+Type);
	}
	
	/**
	 * Returns a word with no colour prefix, for callers that build the colouring themselves.
	 */
	public String getWord(String Type) {
		return get("words."+Type);
	}
	
	/**
	 * Central lookup that every other getter passes through, so the & conversion and the
	 * missing-key handling apply to all messages.
	 */
	public String get(String Type) {
		String Message = Translations.get(Type);
		// A null result means the key was never cached, and an empty string means the file sets it
		// to ''. Both cases return a visible error line naming the key and also log it as severe,
		// so the gap shows both in chat and on the console.
		if(Message == null || Message.isEmpty()) {
			Message = "§4Error : Translation needed for §6"+Type+"§4.";
			plugin.getLogger().severe(Message);
		}
		// Lets translators write & colour codes in the file. For example, "&eHello" becomes
		// "§eHello". The & character has no special meaning in a regex, so every ampersand is
		// replaced.
		Message = Message.replaceAll("&", "§");
		return Message;
	}
	
	/**
	 * Fills %job% with a list of required professions. An empty list returns an error line built
	 * from the key and the list. Two or more names use only the first two, joined by the
	 * translated "or". One name is used alone. Each name is in the job colour, followed by the
	 * message colour again.
	 */
	public String get(String MsgType,String Type,List<String> RequireJobs) {
		String JobsString = null;
		// For an empty list, the error line bypasses the strings lookup completely, so the key's
		// own text is never shown.
		if(RequireJobs.size() < 1) {
			String Error = "Error Translation.get("+Type+", "+RequireJobs.toString()+")";
			return getColor("error") + Error;
		} else if(RequireJobs.size() > 1) {
			JobsString = getColor("job")+RequireJobs.get(0)+getColor(MsgType)+" "+getWord(MsgType,"or")+" "+getColor("job")+RequireJobs.get(1)+getColor(MsgType);
		} else
			JobsString = getColor("job") + RequireJobs.get(0) + getColor(MsgType);
		String text = getString(MsgType,Type);
		// The whole joined string, colour codes included, is escaped once, so a $ or \ in a job
		// name is kept as literal text.
		text = text.replaceAll("%job%", Secure(JobsString));
		return text;
	}
	
	/**
	 * Shortcut for a plain message in the error colour with no placeholders.
	 */
	public String Error(String Type) {
		return getString("error", Type);
	}
	
	/**
	 * Shortcut for a plain message in the info colour with no placeholders.
	 */
	public String Info(String Type) {
		return getString("info", Type);
	}
	
	/**
	 * Builds a success message with one profession name. For example, Job("join","Miner") gives
	 * "§aYou have obtained §6Miner§a profession.". Switching back to the success colour after the
	 * name keeps the rest of the sentence green.
	 */
	public String Job(String Type,String Job) {
		String text = getString("success",Type);
		text = text.replaceAll("%job%", getColor("job")+Secure(Job)+getColor("success"));
		return text;
	}
	
	/**
	 * Same substitution as Job, but the message and the colour after the name use the error
	 * category, for refusals such as "require" or "not_with".
	 */
	public String JobError(String Type,String Job) {
		String text = getString("error",Type);
		text = text.replaceAll("%job%", getColor("job")+Secure(Job)+getColor("error"));
		return text;
	}
	
	/**
	 * Fills %price% in a success message, with the amount in the price colour. The caller formats
	 * the price string; here it is only escaped and coloured.
	 */
	public String Price(String Type,String Price) {
		String text = getString("success",Type);
		text = text.replaceAll("%price%", getColor("price")+Secure(Price)+getColor("success"));
		return text;
	}
	
	/**
	 * Fills %player% in a message in the info colour. For example, Player("player_no_job","Steve")
	 * gives "§fPlayer §6Steve§f have no profession.".
	 */
	public String Player(String Type,String Player) {
		String text = getString("info",Type);
		text = text.replaceAll("%player%", getColor("player")+Secure(Player)+getColor("info"));
		return text;
	}

	/**
	 * Error-coloured variant of Player, for texts such as "player_dont_have" that report a failed
	 * action on another player.
	 */
	public String PlayerError(String Type, String Player) {
		String text = getString("error",Type);
		text = text.replaceAll("%player%", getColor("player")+Secure(Player)+getColor("error"));
		return text;
	}
	
	/**
	 * Fills both %job% and %price% in one success message, as the "join_for" and "leave_for" texts
	 * need. Each value gets its own colour and then returns to green.
	 */
	public String JobPrice(String Type,String Job,String Price) {
		String text = getString("success",Type);
		text = text.replaceAll("%job%", getColor("job")+Secure(Job)+getColor("success"));
		text = text.replaceAll("%price%", getColor("price")+Secure(Price)+getColor("success"));
		return text;
	}
	
	/**
	 * Fills both %job% and %player% in an info-coloured message, as the "add" and "remove" texts
	 * need. A text that contains only one of the two placeholders is left unchanged for the other.
	 */
	public String PlayerJob(String Type, String Player, String Job) {
		String text = getString("info",Type);
		text = text.replaceAll("%job%", getColor("job")+Secure(Job)+getColor("info"));
		text = text.replaceAll("%player%", getColor("player")+Secure(Player)+ getColor("info"));
		return text;
	}
	
	/**
	 * Fills %command% in an info message, for example the help hint in "unknown_command", with the
	 * command in the command colour.
	 */
	public String Command(String Type,String Command) {
		String text = getString("info",Type);
		text = text.replaceAll("%command%", getColor("command")+Secure(Command)+getColor("info"));
		return text;
	}
	
	/**
	 * The reload notice uses a fixed gold plugin tag and green text instead of the configured
	 * colours. Only the sentence itself comes from the translations.
	 */
	public String Reload(String Time) {
		String text = "§6[SteveJobs] §a" + get("strings.reload");
		// For example, Time "42ms" with the default text gives "§6[SteveJobs] §aReload complete in
		// §642ms§a".
		text = text.replaceAll("%time%", "§6"+Time+"§a");
		return text;
	}
	
	/**
	 * Escapes $ and \ so that replaceAll inserts the value word for word. Without this step, a
	 * name containing "$1" would be read as a group reference and cause an error.
	 */
	public static String Secure(String value) {
        return Matcher.quoteReplacement(value);
    }
}
