/*
 * Enforces per-player, per-world permissions on fishing, shearing, taming and mob loot by asking
 * the shared IsAutorised object for each event. Denied fishing, shearing and taming events are
 * cancelled; denied deaths still happen but lose their item and experience drops.
 */
package fr.velvolia.SteveJobs;

import org.bukkit.World;
import org.bukkit.entity.AnimalTamer;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDeathEvent;
import org.bukkit.event.entity.EntityTameEvent;
import org.bukkit.event.player.PlayerFishEvent;
import org.bukkit.event.player.PlayerShearEntityEvent;
import org.bukkit.plugin.Plugin;

public class MobListener implements Listener {
    Plugin plugin;
    IsAutorised IsAutorised;
    public MobListener(Plugin plugin, IsAutorised IsAutorised) {
        this.plugin = plugin;
        this.IsAutorised=IsAutorised;
    }

    /**
     * LOWEST priority makes this run before other handlers, so they already see the cancelled
     * state.
     */
    @EventHandler(priority = EventPriority.LOWEST)
    public void Fish(PlayerFishEvent e){
        Player p=e.getPlayer();
        World w=p.getWorld();
        if(!this.IsAutorised.Abilities(p,"fish",w)){
            e.setCancelled(true);
        }
    }
    @EventHandler(priority = EventPriority.LOWEST)
    public void Shear(PlayerShearEntityEvent e){
        Player p=e.getPlayer();
        World w=p.getWorld();
        if(!this.IsAutorised.Abilities(p,"shear",w)){
            e.setCancelled(true);
        }
    }
    @EventHandler(priority = EventPriority.LOWEST)
    public void Tame(EntityTameEvent e){
        AnimalTamer AnimalTamer = e.getOwner();
        // Taming by a non-player owner is never checked and always goes ahead.
        if (!(AnimalTamer instanceof Player)) {
            return;
        }
        Player p = (Player) AnimalTamer;
        // A wolf, for example, gives "wolf", so the check uses key "tame_wolf" alongside "tame".
        String EntityType=e.getEntityType().toString().toLowerCase();
        World w=p.getWorld();
        if(!this.IsAutorised.Abilities(p,"tame_"+EntityType,"tame",w)){
            e.setCancelled(true);
        }
    }
    @EventHandler(priority = EventPriority.LOWEST)
    public void Drop(EntityDeathEvent e){
        Player p=e.getEntity().getKiller();
        String EntityType=e.getEntityType().toString().toLowerCase();
        // getKiller returns null when no player made the kill, and instanceof is false for null,
        // so those deaths take the else branch.
        if (p instanceof Player) {
            World w=p.getWorld();
            if(!this.IsAutorised.Abilities(p,"loot_"+EntityType,"drop",w)){
                // The death itself is not cancelled; only its loot and experience are removed.
                e.getDrops().clear();
                e.setDroppedExp(0);
            }
        }else{
            // No player killer: apply the natural drop rules of the world
            World w=e.getEntity().getWorld();
            if(!this.IsAutorised.NaturalDrop(EntityType,w)){
                e.getDrops().clear();
                e.setDroppedExp(0);
            }
        }
    }
}
