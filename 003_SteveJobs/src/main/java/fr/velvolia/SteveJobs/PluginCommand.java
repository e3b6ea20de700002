/*
 * Handles the stevejobs command for a Bukkit server: onCommand picks a subcommand from the first
 * argument, checks permissions, the player's world and argument count, then calls the shared Job
 * object to read or change which jobs a player holds. Join, leave and leaveall may charge a price
 * through a Vault Economy provider looked up once in the constructor, and the player is charged
 * before the job change is made. Messages come from the shared Translation object, and the Config
 * object supplies world, economy and per-job permission settings. Usage lines and the full help
 * screen are built by showCommandHelp, which both onCommand and showHelp reuse.
 */
package fr.velvolia.SteveJobs;

import java.util.Iterator;
import java.util.List;

import net.milkbowl.vault.economy.Economy;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.RegisteredServiceProvider;

public class PluginCommand implements CommandExecutor {

	Plugin plugin;
	/**
	 * Shared holder from which the constructor takes the Translation, Job and Config objects, so
	 * this executor works on the same instances as the rest of the plugin.
	 */
	IsAutorised IsAutorised;
	Translation Translation;
	Job Job;
	Config Config;
	/**
	 * Stays null when setupEconomy finds no Vault plugin or no registered Economy provider.
	 */
	Economy econ = null;
	
	/**
	 * The three helper fields are copied from IsAutorised before setupEconomy runs; the economy
	 * lookup happens only here, so a provider registered later is not picked up.
	 */
	public PluginCommand(Plugin plugin, IsAutorised IsAutorised) {
		this.plugin = plugin;
		this.IsAutorised = IsAutorised;
		this.Translation = this.IsAutorised.Translation;
		this.Job = this.IsAutorised.Job;
		this.Config = this.IsAutorised.Config;
		setupEconomy();
	}

	/**
	 * Returns false when Vault is not loaded, no Economy service is registered, or the provider is
	 * null; the constructor ignores this result and econ is simply left as found.
	 */
	private boolean setupEconomy()
    {
        if (plugin.getServer().getPluginManager().getPlugin("Vault") == null) {
            return false;
        }
        RegisteredServiceProvider<Economy> rsp = plugin.getServer().getServicesManager().getRegistration(Economy.class);
        if (rsp == null) {
        	
            return false;
        }
        econ = (Economy) rsp.getProvider();
        if (econ != null)
            return true;
        else
            return false;
    }
	
	/**
	 * Every branch of the switch returns, so no case falls through into the next; the return value
	 * is always true, so Bukkit never prints the command's own usage text.
	 */
	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		// Only the command named stevejobs, in any letter case, is handled; any other name skips
		// straight to the final return.
		if(cmd.getName().equalsIgnoreCase("stevejobs")) {
			// With no arguments, an in-game player holding stevejobs.view is treated as if they
			// typed "view"; the console and players without that permission get the full help
			// instead.
			if(args.length == 0) {
				if(sender instanceof Player && sender.hasPermission("stevejobs.view")) {
					args = new String[]{ "view" };
				} else {
					return this.showHelp(sender, label);
				}
			}
			
			// p stays null for the console; each player-only case checks sender instanceof Player
			// before it touches p.
			Player p = null;
			if(sender instanceof Player)
				p = (Player) sender;
			// Lower-casing the first argument makes subcommands case-insensitive, so "JOIN" and
			// "join" take the same branch.
			switch (args[0].toLowerCase()) {
			// Admin add takes a player and a job: the job must exist and the player must not
			// already hold it, in that order, before Job.Add is called with no price charged.
			case "add":
				if(sender.hasPermission("stevejobs.admin.add")) {
					if(args.length == 3) {
						if(!Job.Exist(args[2])) {
							sender.sendMessage(Translation.Error("not_exist"));
							return true;
						} else if(Job.Has(args[1], args[2])) {
							sender.sendMessage(Translation.PlayerError("player_already_have", args[1]));
							return true;
						} else  {
							sender.sendMessage(Translation.PlayerJob("add", args[1], args[2]));
							Job.Add(args[1], args[2]);
							return true;
						}
					} else {
						this.showCommandHelp(sender, "add", label);
						return true;
					}
				} else {
					sender.sendMessage(Translation.Error("no_permission"));
					return true;
				}
			// Remove checks only that the player holds the job, not that the job still exists, so
			// a job held under an old name can still be removed.
			case "remove":
				if(sender.hasPermission("stevejobs.admin.remove")) {
					if(args.length == 3) {
						if(!Job.Has(args[1], args[2])) { 
							sender.sendMessage(Translation.PlayerError("player_dont_have", args[1]));
							return true;
						} else {
							sender.sendMessage(Translation.PlayerJob("remove", args[1], args[2]));
							Job.Remove(args[1], args[2]);
							return true;
						}
					} else {
						this.showCommandHelp(sender, "remove", label);
						return true;
					}
				} else {
					sender.sendMessage(Translation.Error("no_permission"));
					return true;
				}
			// Reset needs exactly one player argument and clears every job that player holds
			// through Job.RemoveAll.
			case "reset":
				if(sender.hasPermission("stevejobs.admin.reset")) {
					if(args.length == 2) {
						if(!Job.HasAJob(args[1])) {
							sender.sendMessage(Translation.PlayerError("player_no_job", args[1]));
							return true;
						} else {
							sender.sendMessage(Translation.Player("reset", args[1]));
							Job.RemoveAll(args[1]);
							return true;
						}
					} else {
						this.showCommandHelp(sender, "reset", label);
						return true;
					}
				} else {
					sender.sendMessage(Translation.Error("no_permission"));
					return true;
				}
			case "info":	
				if(sender.hasPermission("stevejobs.info")) {
					if(args.length == 2) {
						if(!Job.Exist(args[1])) {
							sender.sendMessage(Translation.Error("not_exist"));
							return true;
						} else if(!Config.PerJobPermission || sender.hasPermission("stevejobs.info." + args[1])) {
							String JobDesc = Job.getDesc(args[1]);
							String Currency = Config.getCurrency();
							int JobJoinPrice = Job.Price(args[1], "join");
							int JobLeavePrice = Job.Price(args[1], "leave");
							List<String> JobRequire = Job.getRequire(args[1]);
							List<String> JobNotWith = Job.getNotWith(args[1]);
					
							// Tracks whether any optional detail line was sent, so a job with no
							// prices, lists or description still gets a "no information" line.
							boolean SomethingDisplayed = false;
							
							String JobTranslation = Translation.getWord("job");
							// The header capitalises only the first letter of the word and of the
							// job name, so an argument of "MINER" is shown as "Miner".
							sender.sendMessage(Translation.getColor("info") + JobTranslation.substring(0, 1).toUpperCase() + JobTranslation.substring(1).toLowerCase() + ": " + Translation.getColor("job") + "§o" + args[1].substring(0, 1).toUpperCase() + args[1].substring(1).toLowerCase());
							
							
							// A zero join or leave price is treated as free and left out of the
							// output.
							if(JobJoinPrice != 0) {
								sender.sendMessage(Translation.getWord("job", "join_price") + ": " + Translation.getColor("info") + JobJoinPrice + Currency);
								SomethingDisplayed = true;
							}
							if(JobLeavePrice != 0) {
								sender.sendMessage(Translation.getWord("job", "leave_price") + ": " + Translation.getColor("info") + JobLeavePrice + Currency);
								SomethingDisplayed = true;
							}
							if(JobRequire != null && JobRequire.size() != 0) {
								// Each name is followed by ", " and the last two characters are
								// cut off, so ["miner", "farmer"] becomes "miner, farmer"; the
								// size check above keeps this from running on an empty list.
								String JobsString = "";
								for (Iterator<String> i = JobRequire.iterator(); i.hasNext();)
									JobsString += i.next() + ", ";
								JobsString = JobsString.substring(0, JobsString.length() - 2);
								sender.sendMessage(Translation.getWord("job", "require") + ": " + Translation.getColor("info") + JobsString);
								SomethingDisplayed = true;
							}
							if(JobNotWith != null && JobNotWith.size() != 0) {
								String JobsString = "";
								for (Iterator<String> i = JobNotWith.iterator(); i.hasNext();)
									JobsString += i.next() + ", ";
								JobsString = JobsString.substring(0, JobsString.length() - 2);
								sender.sendMessage(Translation.getWord("job", "not_with") + ": " + Translation.getColor("info") + JobsString);
								SomethingDisplayed = true;
							}
							// The description line depends on a comparison of the returned text
							// against "-1".
							if(JobDesc != "-1") {
								sender.sendMessage(Translation.getWord("job", "description") + ": " + Translation.getColor("info") + JobDesc);
								SomethingDisplayed = true;
							}
							
							if(!SomethingDisplayed) {
								sender.sendMessage(Translation.getString("info", "no_information"));
							}
							
							// An empty message is sent as a visual separator after the info block.
							sender.sendMessage("");
							
							return true;
						} else {
							sender.sendMessage(Translation.Error("no_permission_info"));
							return true;
						}
					} else {
						this.showCommandHelp(sender, "info", label);
						return true;
					}
				} else {
					sender.sendMessage(Translation.Error("no_permission"));
					return true;
				}
			// Leaveall checks, in order, that the sender is a player, the world is enabled, the
			// permission is held, no extra arguments were given, and the player holds at least one
			// job.
			case "leaveall":
				if(!(sender instanceof Player)) {
					sender.sendMessage("This command can only be used by ingame players.");
					return true;
				}
				if(Config.IsWorldEnabled(p.getWorld())) {
					if(sender.hasPermission("stevejobs.leaveall")) {
						if(args.length == 1) {
							if(Job.HasAJob(p.getName())) {
								// The charge is the sum of the leave prices of every held job, so
								// jobs priced 10 and 25 cost 35 to leave together.
								int Price = 0;
								List<String> PlayerJobs = Job.getPlayerJobs(p.getName());
								for (Iterator<String> i = PlayerJobs.iterator(); i.hasNext();) {
									String JobName = i.next();
									Price += Job.Price(JobName, "leave");
								}
								// Money is taken only when the economy is enabled in Config and
								// the total is not zero; otherwise the plain success message is
								// sent and the jobs are removed for free.
								if(Config.IsEconomyEnabled() && Price != 0) {
									// A balance below the price returns before Job.RemoveAll, so
									// the player keeps every job and nothing is withdrawn.
									if(econ.getBalance(p.getName()) >= Price) {
										econ.withdrawPlayer(p.getName(), Price);
										// Compared against "-1" to decide whether the withdrawn
										// amount is also deposited into the configured account.
										String EconomyAccount = Config.getEconomyAccount();
										if(EconomyAccount != "-1")
											econ.depositPlayer(EconomyAccount, Price);
										sender.sendMessage(Translation.Price("leaveall_for", Integer.toString(Price) + Config.getCurrency()));
									} else {
										p.sendMessage(Translation.Error("no_enough_money"));
										return true;
									}
								} else {
									p.sendMessage(Translation.getString("success", "leaveall"));
								}
								// Jobs are removed only after the payment step has succeeded or
								// been skipped.
								Job.RemoveAll(sender.getName());
								return true;
							} else {
								p.sendMessage(Translation.Error("no_job"));
								return true;
							}
						} else {
							this.showCommandHelp(sender, "leaveall", label);
							return true;
						}
					} else {
						sender.sendMessage(Translation.Error("no_permission"));
						return true;
					}
				}  else {
					sender.sendMessage(Translation.Info("not_enabled"));
					return true;
				}
			// Same flow as leaveall but for the single job named in the second argument, charging
			// only that job's leave price.
			case "leave":
				if(!(sender instanceof Player)) {
					sender.sendMessage("This command can only be used by ingame players.");
					return true;
				}
				
				if(Config.IsWorldEnabled(p.getWorld())) {
					if(sender.hasPermission("stevejobs.leave")) {
						if(args.length == 2) {
							if(Job.Has(p.getName(), args[1])) {
								int Price = Job.Price(args[1], "leave");
								if(Config.IsEconomyEnabled() && Price != 0) {
									if(econ.getBalance(p.getName()) >= Price) {
										econ.withdrawPlayer(p.getName(), Price);
										String EconomyAccount = Config.getEconomyAccount();
										if(EconomyAccount != "-1")
											econ.depositPlayer(EconomyAccount, Price);
										sender.sendMessage(Translation.JobPrice("leave_for", args[1], Integer.toString(Price) + Config.getCurrency()));
									} else {
										p.sendMessage(Translation.Error("no_enough_money"));
										return true;
									}
								} else {
									p.sendMessage(Translation.Job("leave", args[1]));
								}
								Job.Remove(sender.getName(), args[1]);
								return true;
							} else {
								p.sendMessage(Translation.Error("dont_have"));
								return true;
							}
						} else {
							this.showCommandHelp(sender, "leave", label);
							return true;
						}
					} else {
						sender.sendMessage(Translation.Error("no_permission"));
						return true;
					}
				}  else {
					sender.sendMessage(Translation.Info("not_enabled"));
					return true;
				}
				// Join checks, in order: player sender, enabled world, stevejobs.join, one job
				// argument, the job exists, per-job permission, not already held, below the job
				// limit, required jobs held, no conflicting job held; only then is the join price
				// charged.
				case "join":
					if(!(sender instanceof Player)) {
						sender.sendMessage("This command can only be used by ingame players.");
						return true;
					}
					
					if(Config.IsWorldEnabled(p.getWorld())) {
						if(sender.hasPermission("stevejobs.join")) {
							if(args.length == 2) {
								if(!Job.Exist(args[1])) {
									sender.sendMessage(Translation.Error("not_exist"));
									return true;
								} else if(!Config.PerJobPermission || sender.hasPermission("stevejobs.join." + args[1])) {
									if(!Job.Has(p.getName(), args[1])) {
										// Job.HasMaxJob receives the Config and the sender itself,
										// so the job limit can depend on both the configuration
										// and the sender.
										if(!Job.HasMaxJob(Config, sender)) {
											if(Job.HasRequire(sender.getName(), args[1])) {
												if(!Job.HasNotWith(sender.getName(), args[1])) {
													int Price = Job.Price(args[1], "join");
													// As with leave, an insufficient balance returns
													// before Job.Add, so the player is neither charged
													// nor given the job.
													if(Config.IsEconomyEnabled() && Price != 0) {
														if(econ.getBalance(p.getName()) >= Price) {
															econ.withdrawPlayer(p.getName(), Price);
															String EconomyAccount = Config.getEconomyAccount();
															if(EconomyAccount != "-1")
																econ.depositPlayer(EconomyAccount, Price);
															sender.sendMessage(Translation.JobPrice("join_for", args[1], Integer.toString(Price) + Config.getCurrency()));
														} else {
															p.sendMessage(Translation.Error("no_enough_money"));
															return true;
														}
													} else {
														p.sendMessage(Translation.Job("join", args[1]));
													}
													Job.Add(sender.getName(), args[1]);
													return true;
												} else {
													// Lists the jobs that conflict with the requested
													// one; the size guard keeps substring from running
													// on an empty string when the list is empty.
													String JobsString = "";
													List<String> NotWith = Job.getNotWith(args[1]);
													for (Iterator<String> i = NotWith.iterator(); i.hasNext();)
														JobsString += i.next() + ", ";
													if(NotWith.size() > 0)
														JobsString = JobsString.substring(0, JobsString.length() - 2);
													p.sendMessage(Translation.JobError("not_with", JobsString));
													return true;
												}
											} else {				
												// Lists the jobs required by the requested one,
												// joined with ", " the same way as the conflict
												// list.
												String JobsString = "";
												List<String> Require = Job.getRequire(args[1]);
												for (Iterator<String> i = Require.iterator(); i.hasNext();)
													JobsString += i.next() + ", ";
												if(Require.size() > 0)
													JobsString = JobsString.substring(0, JobsString.length() - 2);
												p.sendMessage(Translation.JobError("require", JobsString));
												return true;
											}
										} else {
											p.sendMessage(Translation.Error("max_jobs"));
											return true;
										}
									} else {
										p.sendMessage(Translation.Error("has_already"));
										return true;
									}
								} else {
									sender.sendMessage(Translation.Error("no_permission_join"));
									return true;
								}
							} else {
								this.showCommandHelp(sender, "join", label);
								return true;
							}
						} else {
							sender.sendMessage(Translation.Error("no_permission"));
							return true;
						}
					}  else {
						sender.sendMessage(Translation.Info("not_enabled"));
						return true;
					}
				// List needs no arguments and ignores any extra ones; it prints every job that
				// Job.getJobs returns, joined with commas.
				case "list":
					if(sender.hasPermission("stevejobs.list")) {
						List<String> Jobs = Job.getJobs();
						if(Jobs != null && Jobs.size() != 0) {
							String JobsString = "";
							for (Iterator<String> i = Jobs.iterator(); i.hasNext();)
								JobsString += i.next() + ", ";
							JobsString = JobsString.substring(0, JobsString.length() - 2);
							sender.sendMessage(Translation.getString("job", "available") + ": " + Translation.getColor("info") + JobsString);
							return true;
						} else {
							sender.sendMessage(Translation.Error("none"));
							return true;
						}
					} else {
						sender.sendMessage(Translation.Error("no_permission"));
						return true;
					}
				// With one argument a player sees their own jobs and the console gets the admin
				// usage line; with two, holders of stevejobs.admin.view see the named player's
				// jobs; other argument counts get the usage that fits the sender.
				case "view":
					if(args.length == 1) {
						if(!(sender instanceof Player)) {
							return this.showCommandHelp(sender, "view_admin", label);
						}
						if(sender.hasPermission("stevejobs.view")) {
							List<String> PlayerJobs = Job.getPlayerJobs(sender.getName());
							this.ListJobs(sender, PlayerJobs, Translation.Info("no_job"), Translation.Info("actual_job"), Translation.Info("actual_jobs"));
							return true;
						} else {
							sender.sendMessage(Translation.Error("no_permission"));
							return true;
						}
					} else if(args.length == 2) {
						if(sender.hasPermission("stevejobs.admin.view")) {
							List<String> PlayerJobs = Job.getPlayerJobs(args[1]);
							this.ListJobs(sender, PlayerJobs, Translation.Player("player_no_job", args[1]), Translation.Player("player_actual_job", args[1]), Translation.Player("player_actual_jobs", args[1]));
							return true;
						} else {
							return this.showCommandHelp(sender, "view", label);
						}
					} else {
						if(sender.hasPermission("stevejobs.admin.view")) {
							if(sender instanceof Player) {
								return this.showCommandHelp(sender, "view_admin_fac", label);
							}
							return this.showCommandHelp(sender, "view_admin", label);
						}
						return this.showCommandHelp(sender, "view", label);
					}
				// "help view" is mapped to the admin form for holders of stevejobs.admin.view; a
				// topic showCommandHelp does not know returns false and falls back to the full
				// help screen.
				case "help":
					if(args.length == 2) {
						if(args[1].equalsIgnoreCase("view") && sender.hasPermission("stevejobs.admin.view")) {
							args[1] = sender instanceof Player ? "view_admin_fac" : "view_admin";
						}
						
						if(this.showCommandHelp(sender, args[1].toLowerCase(), label)) {
							return true;
						}
					}
					this.showHelp(sender, label);
					return true;
				// The unknown-command message suggests the same label the sender typed, followed
				// by " help".
				default:
					sender.sendMessage("§6[SteveJobs]§f " + Translation.Command("unknown_command", label + " help"));
					return true;
			}
		 }
		// Reached only when the command name is not stevejobs, since every subcommand branch
		// returns earlier.
		return true;
	}
	
	/**
	 * Builds a sentence from the job list: one job uses the singular text, and for several jobs
	 * all but the last two are joined by commas and the last two by the word "and", so [a, b, c]
	 * gives "are a, b and c." and [a, b] gives "are a and b."; a null or empty list sends None.
	 */
	public void ListJobs(CommandSender sender, List<String> Jobs, String None, String OneJob, String MoreJobs) {
		if(Jobs != null && Jobs.size() != 0) {
			String JobsString = "";
			int JobsNumber = Jobs.size();
			if(JobsNumber == 1) {
				sender.sendMessage(OneJob + " " + Translation.getWord("is") + " " + Translation.getColor("job") + Jobs.get(0) + Translation.getColor("info") + ".");
				return;
			} else {
				int i = 0;
				JobsString = Translation.getWord("are") + " ";
				for(; i < (JobsNumber - 2); i++)
					JobsString += Translation.getColor("job") + Jobs.get(i) + Translation.getColor("info") + ", ";
				JobsString += Translation.getColor("job") + Jobs.get(i) + Translation.getColor("info") + " " + Translation.getWord("and") + " ";
				JobsString += Translation.getColor("job") + Jobs.get(i + 1) + Translation.getColor("info") + ".";
				sender.sendMessage(MoreJobs + " " + JobsString);
				return;
			}
		} else {
			sender.sendMessage(None);
		}
	}
	
	/**
	 * Shows one usage line per subcommand the sender has permission for; the admin view form
	 * replaces the plain view line, and a sender with none of these permissions gets a single "no
	 * permission" message.
	 */
	public boolean showHelp(CommandSender sender, String label) {
		// in case of no permission to anything!
		boolean SomethingDisplayed = false;
		
		sender.sendMessage(" ==== §6SteveJobs§f ====");
		if(sender.hasPermission("stevejobs.admin.view")) {
			if(sender instanceof Player) {
				this.showCommandHelp(sender, "view_admin_fac", label, false);
			} else {
				this.showCommandHelp(sender, "view_admin", label, false);
			}
			SomethingDisplayed = true;
		} else if(sender.hasPermission("stevejobs.view")) {
			this.showCommandHelp(sender, "view", label, false);
			SomethingDisplayed = true;
		}
		
		if(sender.hasPermission("stevejobs.list")) {
			this.showCommandHelp(sender, "list", label, false);
			SomethingDisplayed = true;
		}
		
		if(sender.hasPermission("stevejobs.info")) {
			this.showCommandHelp(sender, "info", label, false);
			SomethingDisplayed = true;
		}
		
		if(sender.hasPermission("stevejobs.join")) {
			this.showCommandHelp(sender, "join", label, false);
			SomethingDisplayed = true;
		}
		
		if(sender.hasPermission("stevejobs.leave")) {
			this.showCommandHelp(sender, "leave", label, false);
			SomethingDisplayed = true;
		}
		
		if(sender.hasPermission("stevejobs.leaveall")) {
			this.showCommandHelp(sender, "leaveall", label, false);
			SomethingDisplayed = true;
		}
		
		if(sender.hasPermission("stevejobs.admin.add")) {
			this.showCommandHelp(sender, "add", label, false);
			SomethingDisplayed = true;
		}
		
		if(sender.hasPermission("stevejobs.admin.remove")) {
			this.showCommandHelp(sender, "remove", label, false);
			SomethingDisplayed = true;
		}
		
		if(sender.hasPermission("stevejobs.admin.reset")) {
			this.showCommandHelp(sender, "reset", label, false);
			SomethingDisplayed = true;
		}
		
		if(!SomethingDisplayed)
			sender.sendMessage(Translation.Info("no_permission_help"));
		
		return true;
	}
	
	/**
	 * Shorthand that always asks for the "Usage:" prefix.
	 */
	public boolean showCommandHelp(CommandSender sender, String Command, String label) {
		return this.showCommandHelp(sender, Command, label, true);
	}
	
	/**
	 * Returns false without sending anything for an unknown command key, which "help" relies on to
	 * fall back to the full help; the preset error text is overwritten by every known key.
	 */
	public boolean showCommandHelp(CommandSender sender, String Command, String label, boolean Usage) {
		String HelpMsg = "§4ERR : showCommandHelp(" + Command + ")";
		
		switch (Command) {
		case "join":
			HelpMsg = "/" + label + " join <" + Translation.getWord("job") + ">";
			break;
		case "leave":
			HelpMsg =  "/" + label + " leave <" + Translation.getWord("job") + ">";
			break;
		case "leaveall":
			HelpMsg =  "/" + label + " leaveall";
			break;
		case "info":
			HelpMsg = "/" + label + " info <" + Translation.getWord("job") + ">";
			break;
		// "view_admin_fac" marks the player argument as optional, because an admin who is in game
		// can view their own jobs without naming anyone.
		case "view_admin_fac":
			HelpMsg = "/" + label + " view [" + Translation.getWord("player") + "]";
			break;
		case "view_admin":
			HelpMsg = "/" + label + " view <" + Translation.getWord("player") + ">";
			break;
		case "view":
			HelpMsg = "/" + label + " view";
			break;
		case "add":
			HelpMsg = "/" + label + " add <" + Translation.getWord("player") + "> <" + Translation.getWord("job") + ">";
			break;
		case "remove":
			HelpMsg = "/" + label + " remove <" + Translation.getWord("player") + "> <" + Translation.getWord("job") + ">";
			break;
		case "reset":
			HelpMsg = "/" + label + " reset <" + Translation.getWord("player") + ">";
			break;
		default:
			return false;
		}
		
		String Message;
		
		// The full help list passes false so its lines carry only the command colour, while single
		// usage replies get the translated "usage" word in front.
		if(Usage) {
			Message = Translation.getWord("info", "usage") + ": " + Translation.getColor("command") + HelpMsg;
		} else {
			Message = Translation.getColor("command") + HelpMsg;
		}
		sender.sendMessage(Message);
		return true;
	}
}
