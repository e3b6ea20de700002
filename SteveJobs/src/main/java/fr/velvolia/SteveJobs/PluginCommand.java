/*
 * Handles the stevejobs command and its tab completion, letting players view, join and leave jobs
 * and letting admins edit other players' jobs or reload the plugin. The constructor takes the
 * Translation, Job and Config objects that IsAutorised already holds, so the command works on the
 * same job data and settings as the rest of the plugin. It also looks up a Vault Economy provider,
 * and turns economy off in Config when none is found. onCommand sends each subcommand through
 * checks on sender type, world, permission and argument count, and only then charges money and
 * changes Job state. showHelp and showCommandHelp build usage lines from Translation words, and
 * ListJobs formats a player's jobs as one sentence.
 */
package fr.velvolia.SteveJobs;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import net.milkbowl.vault.economy.Economy;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabCompleter;
import org.bukkit.entity.Player;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.RegisteredServiceProvider;

/**
 * Bukkit calls onCommand and onTabComplete once this object is registered as both executor and tab
 * completer for the command.
 */
public class PluginCommand implements CommandExecutor, TabCompleter
{
	Plugin plugin;
	IsAutorised IsAutorised;
    Translation Translation;
    Job Job;
    Config Config;
    /**
     * Stays null when Vault or an Economy provider is missing. In that case the constructor turns
     * Config.EconomyEnabled off, which keeps the payment branches from running.
     */
    Economy econ = null;
    
    /**
     * Suggestion tables for tab completion. tabCommand and tabCommandAdmin hold first-argument
     * subcommands. tabProfession holds subcommands whose second argument is a job. tabPlayer holds
     * subcommands whose second argument is a player name. tabProfessionEnd holds subcommands whose
     * third argument is a job.
     */
    List<String> tabProfession, tabProfessionEnd, tabPlayer, tabCommand, tabCommandAdmin;

    public PluginCommand(Plugin plugin, IsAutorised IsAutorised)
    {
    	this.plugin = plugin;
      this.IsAutorised = IsAutorised;
    	// These are the same objects IsAutorised holds, so data loaded by the rest of the plugin
    	// is seen here without copying.
    	this.Translation = this.IsAutorised.Translation;
      this.Job = this.IsAutorised.Job;
      this.Config = this.IsAutorised.Config;

      // A missing Vault plugin, a missing registration and a null provider all end the same way:
      // economy is forced off in Config.
      if (!setupEconomy())
      {
        Config.EconomyEnabled = false;
      }

      tabProfession    = Arrays.asList("info", "join", "leave");
      tabProfessionEnd = Arrays.asList("add", "remove");
      tabPlayer        = Arrays.asList("view", "add", "remove", "reset");
      tabCommand       = Arrays.asList("view", "info", "join", "leave", "leaveall", "list", "help");
      tabCommandAdmin  = Arrays.asList("add", "remove", "reset", "reload");
    }

    /**
     * Returns true only when Vault is loaded and a non-null Economy provider is registered. In
     * that case the provider is stored in econ.
     */
    private boolean setupEconomy()
    {
      // Checking for the Vault plugin first matters because getRegistration needs the Economy
      // interface, which ships with Vault.
      if (plugin.getServer().getPluginManager().getPlugin("Vault") == null)
      {
        return false;
      }
      
      RegisteredServiceProvider<Economy> rsp = plugin.getServer().getServicesManager().getRegistration(Economy.class);
      
      if (rsp == null)
      {
        return false;
      }
      
      econ = rsp.getProvider();
      
      if (econ != null)
      {
        return true;
      }

      return false;
    }
    
    @Override
    public List<String> onTabComplete(CommandSender sender, Command cmd, String label, String[] args)
    {
      // Each branch adds only entries matching the partly typed argument, compared without regard
      // to case. An empty list means no suggestions.
      List<String> returnList = new ArrayList<String>();

      // When the first argument is still empty, nothing is suggested and the empty list is
      // returned.
      if(!args[0].isEmpty() && args.length > 0) { // Breaks if no args
        if (args.length == 1) { // If the first argument has not been written
          boolean result = false;

          for (String w : tabCommand) {  // Look through possible suggestion <String>
            // A subcommand is offered only if the sender holds stevejobs.<subcommand>. For
            // example, "l" gives leave, leaveall and list, as far as the sender is permitted each.
            if(w.toLowerCase().startsWith(args[0].toLowerCase()) && sender.hasPermission("stevejobs." + w.toLowerCase())) { // Compare string w & the first argument
              returnList.add(w); // If it starts with a suggestion add it to the previously declared List<String>
              result = true;
            }
          }

          // Admin commands are searched only when no player command matched. For example, "r"
          // matches no player command, so remove, reset and reload are offered, as far as
          // stevejobs.admin.<name> is held.
          if (!result) // If no commands starts with first argument then use admin command
            for (String w : tabCommandAdmin)
              if (w.toLowerCase().startsWith(args[0].toLowerCase()) && sender.hasPermission("stevejobs.admin." + w.toLowerCase())) {
                returnList.add(w);
              }

          return returnList;
        } else if (tabProfession.contains(args[0].toLowerCase()) && args.length == 2 && sender.hasPermission("stevejobs." + args[0].toLowerCase())) { //If first argument start with something and second arg is trying to be a jobs and sender got permission
          for (String w : Job.JobsList) // Look through possible suggestions
            if (w.toLowerCase().startsWith(args[1].toLowerCase())) { //Check if argument2 starts with something
              returnList.add(w); // If it starts with a suggestion add it to the list
            }
          return returnList; //Return the list of possible args
        } else {
          // Any later argument is completed only for senders holding the admin permission named
          // after the first argument. This covers view as well, which asks for
          // stevejobs.admin.view here.
          if (sender.hasPermission("stevejobs.admin." + args[0].toLowerCase())) { // If there's an admin command and has permission
            if (tabPlayer.contains(args[0].toLowerCase()) && args.length == 2) { // In case of a list of player it's best to keep default selector
              // In Bukkit, returning null from onTabComplete makes the server fall back to its
              // default completion of online player names.
              return null;
            } else if (tabProfessionEnd.contains(args[0].toLowerCase()) && args.length == 3) { // If first argument start with something and third is trying to be a jobs and sender got permission
              for (String w : Job.JobsList) // Look through possible  suggestions
                if (w.toLowerCase().startsWith(args[2].toLowerCase())) { // Check if argument3 starts with something
                  returnList.add(w); // If it starts with a suggestion add it to the list
                }
              return returnList; //Return the list of possible args
            }
          }
        }
      }

      return returnList; //If nothing matches player give him a empty list

    }

  @Override
  @SuppressWarnings("deprecation")
  public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args)
  { 
    if (cmd.getName().equalsIgnoreCase("stevejobs"))
    {
      // A bare command becomes "view" for a player holding stevejobs.view. The console, and
      // players without that permission, get the full help instead.
      if (args.length == 0)
      { // If just /stevejobs, then seeing default help
        if (!(sender instanceof Player))
        {
          return showHelp(sender, label);
        }

        if (!sender.hasPermission("stevejobs.view"))
        {
          return showHelp(sender, label);
        }
        args = new String[] {"view"};
      }

      // p stays null for the console. Every case that uses p first returns early when the sender
      // is not a Player.
      Player p = null;
      
      if (sender instanceof Player)
      {
          p = (Player) sender;
      }
      
      // Variables for the subcommand cases. They are declared once here because the switch cases
      // share one scope.
      int Price, stop, start;
        
      String IsRequired,
             Currency,
             EconomyAccount,
             JobDesc;

      List<String> PlayerJobs,
                   JobRequire,
                   JobsList,
                   NotWith;

      switch (args[0].toLowerCase())
      {
        // Every branch of view returns, so this case never falls through into leaveall.
        case "view":
        // With no player name, view shows the sender's own jobs. The console gets the admin usage,
        // because it has no jobs of its own.
        if (args.length == 1)
        { // If just /stevejobs, then see basic infos
          if (!(sender instanceof Player))
          {
            return showCommandHelp(sender, "view_admin", label);
          }

          if (!sender.hasPermission("stevejobs.view"))
          {
            sender.sendMessage(Translation.Error("no_permission"));
            return true;
          }

          PlayerJobs = Job.getPlayerJobs(sender.getName());

          ListJobs(sender, PlayerJobs, Translation.Info("no_job"), Translation.Info("actual_job"), Translation.Info("actual_jobs"));

          return true;
        } else if (args.length == 2)
        { // /stevejobs view <playername>
          if (!sender.hasPermission("stevejobs.admin.view"))
          {
            return showCommandHelp(sender, "view", label);
          }
          
          PlayerJobs = Job.getPlayerJobs(args[1]);
          
          ListJobs(sender, PlayerJobs, Translation.Player("player_no_job", args[1]), Translation.Player("player_actual_job", args[1]), Translation.Player("player_actual_jobs", args[1]));

          return true;
        }else
        {
          // With too many arguments, a usage line is shown. A player admin sees the player
          // argument as optional in square brackets, while the console sees it as required in
          // angle brackets.
          if (sender.hasPermission("stevejobs.admin.view"))
          {
            if (sender instanceof Player)
            {
              return showCommandHelp(sender, "view_admin_fac", label);

            }else
            {
              return showCommandHelp(sender, "view_admin", label);
            }

          }else
          {
            return showCommandHelp(sender, "view", label);
          }
        }

        // The checks run in this order: ingame player, enabled world, permission, exact argument
        // count, holds at least one job. Money is charged only after all of them pass.
        case "leaveall":
          if (!(sender instanceof Player))
          {
            sender.sendMessage("This command can only be used by ingame players.");
            return true;
          }

          if(!Config.IsWorldEnabled(p.getWorld()))
          {
            sender.sendMessage(Translation.Info("not_enabled"));
            return true;
          }

          if (!sender.hasPermission("stevejobs.leaveall"))
          {
            sender.sendMessage(Translation.Error("no_permission"));
            return true;
          }

          if (args.length != 1)
          {
            showCommandHelp(sender, "leaveall", label);
            return true;
          }

          if (!Job.HasAJob(p.getName()))
          {
            p.sendMessage(Translation.Error("no_job"));
            return true;
          }

          PlayerJobs = Job.getPlayerJobs(p.getName());

          // The leave prices of all held jobs are added into one charge. For example, jobs with
          // leave prices 10 and 5 cost 15, withdrawn once. With economy off the total stays 0, so
          // econ is never touched.
          Price = 0;

          if (Config.IsEconomyEnabled())
          {
            for (String JobName : PlayerJobs)
            {
              Price += Job.Price(JobName, "leave");
            }
          }

          // Holders of stevejobs.free.leave skip payment even when the total is above zero.
          if (Price == 0 || sender.hasPermission("stevejobs.free.leave"))
          {
            p.sendMessage(Translation.getString("success", "leaveall"));
          } else
          {
            // The balance is checked before withdrawing, so a player who cannot pay keeps every
            // job and loses no money.
            if (econ.getBalance(p.getName()) < Price)
            {
              p.sendMessage(Translation.Error("no_enough_money"));
              return true;
            }

            econ.withdrawPlayer(p.getName(), Price);

            EconomyAccount = Config.getEconomyAccount();

            if (EconomyAccount != "-1")
            {
              econ.depositPlayer(EconomyAccount, Price);
            }

            // The paid message takes the place of the plain success message, so the player gets
            // exactly one message either way.
            sender.sendMessage(Translation.Price("leaveall_for", (Integer.toString(Price) + Config.getCurrency())));
          }

          // Jobs are removed only after payment succeeded or was skipped. Any early return above
          // leaves the player's jobs untouched.
          Job.RemoveAll(sender.getName());

          return true;
        // Leaving one job follows the same checks as leaveall. It also refuses when the player
        // does not hold the job, or when Job.IsRequired gives a value other than "-1". That value
        // is put into the "required" error.
        case "leave":
          if (!(sender instanceof Player))
          {
            sender.sendMessage("This command can only be used by ingame players.");
            return true;
          }

          if (!Config.IsWorldEnabled(p.getWorld()))
          {
            sender.sendMessage(Translation.Info("not_enabled"));
            return true;
          }

          if (!sender.hasPermission("stevejobs.leave"))
          {
            sender.sendMessage(Translation.Error("no_permission"));
            return true;
          }
          
          if (args.length != 2)
          {
            showCommandHelp(sender, "leave", label);
            return true;
          }

          if (!Job.Has(p.getName(),args[1]))
          {
            p.sendMessage(Translation.Error("dont_have"));
            return true;
          }

          IsRequired = Job.IsRequired(p.getName(), args[1]);

          if(IsRequired != "-1")
          {
            p.sendMessage(Translation.JobError("required", IsRequired));
            return true;
          }

          // The price is read even when economy is off, but it is only charged inside the branch
          // that also needs economy enabled, a nonzero price and no stevejobs.free.leave.
          Price = Job.Price(args[1], "leave");

          if(Config.IsEconomyEnabled() && Price != 0 && !sender.hasPermission("stevejobs.free.leave"))
          {
            if (econ.getBalance(p.getName()) < Price)
            {
              p.sendMessage(Translation.Error("no_enough_money"));
              return true;
            }
        
            econ.withdrawPlayer(p.getName(), Price);
            
            EconomyAccount = Config.getEconomyAccount();
            
            if (EconomyAccount != "-1") econ.depositPlayer(EconomyAccount, Price);

            sender.sendMessage(Translation.JobPrice("leave_for", args[1], (Integer.toString(Price) + Config.getCurrency())));
            
          }else{
            p.sendMessage(Translation.Job("leave", args[1]));
          }

          // Like leaveall, the job is removed only after the money step, so a failed balance check
          // keeps the job.
          Job.Remove(sender.getName(), args[1]);

          return true;
        // Joining checks, in order: ingame player, enabled world, stevejobs.join, argument count,
        // job exists, the per-job permission if enabled, not already held, under the job limit,
        // requirements met, no excluded job held, and then payment.
        case "join":
          if (!(sender instanceof Player))
          {
            sender.sendMessage("This command can only be used by ingame players.");
            return true;
          }

          if (!Config.IsWorldEnabled(p.getWorld()))
          {
            sender.sendMessage(Translation.Info("not_enabled"));
            return true;
          }

          if (!sender.hasPermission("stevejobs.join"))
          {
            sender.sendMessage(Translation.Error("no_permission"));
            return true;
          }

          if (args.length != 2)
          {
            showCommandHelp(sender, "join", label);
            return true;
          }

          if (!Job.Exist(args[1]))
          {
            sender.sendMessage(Translation.Error("not_exist"));
            return true;
          }

          // With PerJobPermission on, each job needs its own stevejobs.join.<job> node on top of
          // stevejobs.join.
          if (Config.PerJobPermission && !sender.hasPermission("stevejobs.join." + args[1]))
          {
            sender.sendMessage(Translation.Error("no_permission_join"));
            return true;
          }

          if (Job.Has(p.getName(),args[1]))
          {
            p.sendMessage(Translation.Error("has_already"));
            return true;
          }

          // Job.HasMaxJob gets Config and the sender, so the job limit can depend on settings and
          // permissions.
          if (Job.HasMaxJob(Config, sender))
          {
            p.sendMessage(Translation.Error("max_jobs"));
            return true;
          }
  
          if (!Job.HasRequire(sender.getName(), args[1]))
          {
            // The job names are joined as "a, b, " and the last two characters are cut, giving "a,
            // b".
            String JobsString = "";
            List<String> Require = Job.getRequire(args[1]);
  
            for (String JobName : Require)
            {
              JobsString += JobName + ", ";
            }

            // The size guard keeps substring from getting a negative end index when the list is
            // empty. An empty list then sends an empty name list in the error.
            if(Require.size() > 0) JobsString = JobsString.substring(0, JobsString.length() - 2);

            p.sendMessage(Translation.JobError("require", JobsString));
            return true;
          }

          if (Job.HasNotWith(sender.getName(), args[1]))
          {
            String JobsString = "";
            NotWith = Job.getNotWith(args[1]);
  
            for (String JobName : NotWith)
            {
              JobsString += JobName + ", ";
            }

            if(NotWith.size() > 0) JobsString = JobsString.substring(0, JobsString.length() - 2);

            p.sendMessage(Translation.JobError("not_with", JobsString));
            return true;
          }

          // Payment matches leave, but uses the join price and the stevejobs.free.join bypass. The
          // job is added only after the balance check passes.
          Price = Job.Price(args[1], "join");

          if(Config.IsEconomyEnabled() && Price != 0 && !sender.hasPermission("stevejobs.free.join"))
          {
            if (econ.getBalance(p.getName()) < Price)
            {
              p.sendMessage(Translation.Error("no_enough_money"));
              return true;
            }
        
            econ.withdrawPlayer(p.getName(), Price);
            
            EconomyAccount = Config.getEconomyAccount();
            
            if (EconomyAccount != "-1") econ.depositPlayer(EconomyAccount, Price);

            sender.sendMessage(Translation.JobPrice("join_for", args[1], (Integer.toString(Price) + Config.getCurrency())));
            
          }else{
            p.sendMessage(Translation.Job("join", args[1]));
          }

          Job.Add(sender.getName(), args[1]);
          return true;
        // Info works from the console too, because it reads only job definitions and no player
        // state.
        case "info":
          if (!sender.hasPermission("stevejobs.info"))
          {
            sender.sendMessage(Translation.Error("no_permission"));
            return true;
          }

          if (args.length != 2)
          {
            showCommandHelp(sender, "info", label);
            return true;
          }

          if (!Job.Exist(args[1]))
          {
            sender.sendMessage(Translation.Error("not_exist"));
            return true;
          }

          // With PerJobPermission on, viewing a job's details needs stevejobs.info.<job> as well.
          if (Config.PerJobPermission)
          {
            if (!sender.hasPermission("stevejobs.info." + args[1]))
            {
              sender.sendMessage(Translation.Error("no_permission_info"));
              return true;
            }
          }

          JobDesc = Job.getDesc(args[1]);
          Currency = Config.getCurrency();

          int JobJoinPrice = Job.Price(args[1], "join");
          int JobLeavePrice = Job.Price(args[1], "leave");
          
          JobRequire = Job.getRequire(args[1]);
          NotWith = Job.getNotWith(args[1]);

          boolean SomethingDisplayed = false;

          String JobTranslation = Translation.getWord("job");

          // The header capitalises the first letter and lowercases the rest, so "MINER" shows as
          // "Miner". §o is the Minecraft italic format code.
          sender.sendMessage(Translation.getColor("info") + JobTranslation.substring(0, 1).toUpperCase() + JobTranslation.substring(1).toLowerCase() + ": " + Translation.getColor("job") + "§o" + args[1].substring(0, 1).toUpperCase() + args[1].substring(1).toLowerCase());
              
          // A price of zero is treated as free and leaves out its line.
          if (JobJoinPrice != 0)
          {
            sender.sendMessage(Translation.getWord("job", "join_price") + ": " + Translation.getColor("info") + JobJoinPrice + Currency);
            
            SomethingDisplayed = true;
          }
              
          if (JobLeavePrice != 0)
          { 
            sender.sendMessage(Translation.getWord("job", "leave_price") + ": " + Translation.getColor("info") + JobLeavePrice + Currency);

            SomethingDisplayed = true;
          }

          // Each optional line sets SomethingDisplayed, so a job with no prices, links or
          // description still gets the no_information message.
          if (JobRequire != null && JobRequire.size() != 0)
          {
            String JobsString = "";

            for (String JobName : JobRequire)
            {
              JobsString += JobName + ", ";
            }

            // No size guard is needed here, because the enclosing check already ensures at least
            // one entry, so the string ends in ", ".
            JobsString = JobsString.substring(0, JobsString.length() - 2);

            sender.sendMessage(Translation.getWord("job", "require") + ": " + Translation.getColor("info")+ JobsString);

            SomethingDisplayed = true;
          } 

          if (NotWith != null && NotWith.size() != 0)
          {
            String JobsString = "";

            for (String JobName : NotWith)
            {
              JobsString += JobName + ", ";
            }

            JobsString = JobsString.substring(0, JobsString.length() - 2);

            sender.sendMessage(Translation.getWord("job", "not_with") + ": " + Translation.getColor("info") + JobsString);

            SomethingDisplayed = true;
          } 

          if (JobDesc != "-1")
          {
            sender.sendMessage(Translation.getWord("job", "description") + ": " + Translation.getColor("info") + JobDesc);

            SomethingDisplayed = true;
          }

          if(!SomethingDisplayed) sender.sendMessage(Translation.getString("info", "no_information"));

          // The empty message acts as a blank separator line after the job block.
          sender.sendMessage("");

          return true;
        case "list":
          if (!sender.hasPermission("stevejobs.list"))
          {
            sender.sendMessage(Translation.Error("no_permission"));
            return true;
          }

          JobsList = Job.getJobs();
          
          // Returning early on a null or empty list keeps the trimming below from running on an
          // empty string.
          if (JobsList == null || JobsList.size() == 0)
          {
            sender.sendMessage(Translation.Error("none"));
            return true;
          }

          String JobsString = "";
          
          for (String JobName : JobsList)
          {
            JobsString += JobName + ", ";
          }

          JobsString = JobsString.substring(0, JobsString.length() - 2);

          sender.sendMessage(Translation.getString("job", "available") + ": " + Translation.getColor("info") + JobsString);         
          return true;

        case "help":
          if (!sender.hasPermission("stevejobs.help"))
          {
            sender.sendMessage(Translation.Error("no_permission"));
            return true;
          }

          // A help topic such as "help join" shows only that usage line. Unknown topics fall
          // through to the full help, because showCommandHelp returns false for them.
          if (args.length == 2)
          {
            if (args[1].equalsIgnoreCase("view") && sender.hasPermission("stevejobs.admin.view"))
            {
              // "view" is switched to the admin form for admins, so the usage shows the player
              // argument.
              args[1] = (sender instanceof Player)?"view_admin_fac":"view_admin";
            }

            if (showCommandHelp(sender, args[1].toLowerCase(), label)) return true;
          }

          showHelp(sender, label);
          
          return true;
        
        // Admin add changes any named player's jobs. Unlike join, it applies no world,
        // requirement, exclusion, job-limit or price checks.
        case "add":
          if (!sender.hasPermission("stevejobs.admin.add"))
          {
            sender.sendMessage(Translation.Error("no_permission"));
            return true;
          }

          if (args.length != 3)
          {
            showCommandHelp(sender, "add", label);
            return true;
          }

          if (!Job.Exist(args[2]))
          {
            sender.sendMessage(Translation.Error("not_exist"));
            return true;
          }

          if (Job.Has(args[1],args[2]))
          {
            sender.sendMessage(Translation.PlayerError("player_already_have", args[1]));
            return true;
          }

          sender.sendMessage(Translation.PlayerJob("add", args[1], args[2]));
          
          Job.Add(args[1],args[2]);
          
          return true;
        // Admin remove skips the required-by check and the leave price that the player leave
        // command applies.
        case "remove":
          if (!sender.hasPermission("stevejobs.admin.remove"))
          {
            sender.sendMessage(Translation.Error("no_permission"));
            return true;
          }

          if (args.length != 3)
          {
            showCommandHelp(sender, "remove", label);
            return true;
          }

          if (!Job.Has(args[1],args[2]))
          {
            sender.sendMessage(Translation.PlayerError("player_dont_have", args[1]));
            return true;
          }

          sender.sendMessage(Translation.PlayerJob("remove", args[1], args[2]));

          Job.Remove(args[1],args[2]);
          
          return true;
          
        // Reset clears every job of the named player with no charge. It refuses only when the
        // player has no job.
        case "reset":
          if(!sender.hasPermission("stevejobs.admin.reset"))
          {
            sender.sendMessage(Translation.Error("no_permission"));
            return true;
          }

          if (args.length != 2)
          {
            showCommandHelp(sender, "reset", label);
            return true;
          }

          if (!Job.HasAJob(args[1]))
          {
              sender.sendMessage(Translation.PlayerError("player_no_job", args[1]));
              return true;
          }

          sender.sendMessage(Translation.Player("reset", args[1]));
          Job.RemoveAll(args[1]);
          return true;
        case "reload":
          if (!sender.hasPermission("stevejobs.admin.reload"))
          {
            sender.sendMessage(Translation.Error("no_permission"));
            return true;
          }

          if (args.length != 1)
          {
            showCommandHelp(sender, "reload", label);
            return true;
          }

          // Wall-clock milliseconds are taken around the reload to report how long it took.
          start = (int) new Date().getTime(); // Used for Reload Time

          plugin.reloadConfig();

          ((SteveJobs) plugin).Load();

          stop = (int) new Date().getTime();

          double time = (stop - start)/1000.0;

          // The time is rounded to two decimals. For example, 1234 ms gives 1.234, then 123.4
          // rounds to 123, so 1.23s is shown.
          time = Math.round(time * 100.0) / 100.0;

          sender.sendMessage(Translation.Reload(time+"s"));
          
          return true;
      }

      // Only reached when the first argument matches no case. It points the sender to "<label>
      // help".
      sender.sendMessage("§6[SteveJobs]§f " + Translation.Command("unknown_command", label + " help"));
    }
    
    return true;
  }
  
  /**
   * Sends one sentence: None when the list is null or empty, OneJob with "is" for a single job,
   * and MoreJobs with "are" and an "and" before the last name otherwise. Job names get the job
   * colour and the separators get the info colour.
   */
  public void ListJobs(CommandSender sender, List<String> Jobs, String None, String OneJob, String MoreJobs)
  {
    if (Jobs != null && Jobs.size() != 0)
    {
      String JobsString = "";

      int JobsNumber = Jobs.size();
      
      if (JobsNumber == 1)
      {
        sender.sendMessage(OneJob + " " + Translation.getWord("is") + " " +  Translation.getColor("job") + Jobs.get(0) + Translation.getColor("info") + ".");
        
      }else
      {
        int i = 0;
        
        JobsString = Translation.getWord("are") + " ";

        for (i = 0; i < JobsNumber - 2; i++)
        {
          JobsString += Translation.getColor("job") + Jobs.get(i) + Translation.getColor("info") + ", ";
        }

        JobsString += Translation.getColor("job") + Jobs.get(i) + Translation.getColor("info") + " " + Translation.getWord("and") + " ";

        JobsString += Translation.getColor("job") + Jobs.get(i+1) + Translation.getColor("info") + ".";

        sender.sendMessage(MoreJobs + " " + JobsString);
      }
      
    } else
      sender.sendMessage(None);
  }
  
  /**
   * Prints a header and then one usage line, without the "Usage:" prefix, for each subcommand the
   * sender may use. It always returns true, so onCommand can return its result directly.
   */
  public boolean showHelp(CommandSender sender, String label)
  {
    boolean SomethingDisplayed = false;

    sender.sendMessage(" ==== §6SteveJobs§f ====");

    // Only one view form is listed. Admin players see the optional-player form, the admin console
    // sees the required-player form, and others see plain view.
    if (sender.hasPermission("stevejobs.admin.view"))
    {
      if (sender instanceof Player)
      {
        showCommandHelp(sender, "view_admin_fac", label, false);
        SomethingDisplayed = true;
      } else
      {
        showCommandHelp(sender, "view_admin", label, false);
        SomethingDisplayed = true;
      }

    }else if (sender.hasPermission("stevejobs.view"))
    {
      showCommandHelp(sender, "view", label, false);
      SomethingDisplayed = true;
    }

    if (sender.hasPermission("stevejobs.list"))
    {
      showCommandHelp(sender, "list", label, false);
      SomethingDisplayed = true;
    }

    if (sender.hasPermission("stevejobs.info"))
    {
      showCommandHelp(sender, "info", label, false);
      SomethingDisplayed = true;
    }

    if (sender.hasPermission("stevejobs.join"))
    {
      showCommandHelp(sender, "join", label, false);
      SomethingDisplayed = true;
    }

    if (sender.hasPermission("stevejobs.leave"))
    {
      showCommandHelp(sender, "leave", label, false);
      SomethingDisplayed = true;
    }

    if (sender.hasPermission("stevejobs.leaveall"))
    {
      showCommandHelp(sender, "leaveall", label, false);
      SomethingDisplayed = true;
    }

    if (sender.hasPermission("stevejobs.admin.add"))
    {
      showCommandHelp(sender, "add", label, false);
      SomethingDisplayed = true;
    }

    if (sender.hasPermission("stevejobs.admin.remove"))
    {
      showCommandHelp(sender, "remove", label, false);
      SomethingDisplayed = true;
    }

    if (sender.hasPermission("stevejobs.admin.reset"))
    {
      showCommandHelp(sender, "reset", label, false);
      SomethingDisplayed = true;
    }

    if (sender.hasPermission("stevejobs.admin.reload"))
    {
      showCommandHelp(sender, "reload", label, false);
      SomethingDisplayed = true;
    }

    // A sender with none of the permissions gets an explanatory message instead of a bare header.
    if(!SomethingDisplayed) sender.sendMessage(Translation.Info("no_permission_help"));

    return true;
  }

  /**
   * Shorthand that prints the usage line with the "Usage:" prefix.
   */
  public boolean showCommandHelp(CommandSender sender, String Command, String label)
  {
    return showCommandHelp(sender, Command, label, true);
  }

  /**
   * Returns false and sends nothing when Command names no known subcommand. Otherwise it sends
   * exactly one line and returns true. Callers such as the help case rely on the false to fall
   * back to the full help.
   */
  public boolean showCommandHelp(CommandSender sender, String Command, String label, boolean Usage)
  {
    // Every known case overwrites this value, so the message sent always comes from a matched
    // case.
    String HelpMsg = "§4ERR : showCommandHelp(" + Command + ")";

    switch(Command)
    {
      case "view_admin_fac":
        // Square brackets mark the player as optional. Angle brackets in view_admin mark it as
        // required, because the console has no jobs of its own to view.
        HelpMsg = "/" + label + " view [" + Translation.getWord("player") + "]";       
      break;

      case "view_admin":
        HelpMsg = "/" + label + " view <" + Translation.getWord("player") + ">";
      break;

      case "view":
        HelpMsg = "/" + label + " view";
      break;
      
      case "list":
        HelpMsg = "/" + label + " list";
      break;
      
      case "info":
        HelpMsg = "/" + label + " info <" + Translation.getWord("job") + ">";
      break;

      case "join":
        HelpMsg = "/" + label + " join <" + Translation.getWord("job") + ">";
      break;

      case "leave":
        HelpMsg = "/" + label + " leave <" + Translation.getWord("job") + ">";
      break;

      case "leaveall":
        HelpMsg = "/" + label + " leaveall";
      break;

      case "add":
        HelpMsg = "/" + label + " add <"+Translation.getWord("player")+"> <" + Translation.getWord("job") + ">";
      break;
      
      case "remove":
        HelpMsg = "/" + label + " remove <"+Translation.getWord("player")+"> <" + Translation.getWord("job") + ">";
      break;
      
      case "reset":
        HelpMsg = "/" + label + " reset <"+Translation.getWord("player")+">";
      break;
      
      case "reload":
        HelpMsg = "/" + label + " reload";
      break;
      
      default:
        return false;
    }

    String Message = "";

    // Usage set adds the localised "usage" label before the command line. showHelp passes false to
    // list many lines without repeating that label.
    if (Usage)
    {
      Message = Translation.getWord("info", "usage") + ": " + Translation.getColor("command") + HelpMsg;
    }
    else
    {
      Message = Translation.getColor("command") + HelpMsg;
    }

    sender.sendMessage(Message);
    
    return true;

  }
  
}
