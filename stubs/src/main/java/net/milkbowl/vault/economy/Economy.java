// Stand-in for Vault's Economy: balances by player name, kept in memory, starting at 0.
package net.milkbowl.vault.economy;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class Economy {
	private final Map<String, Double> balances = new ConcurrentHashMap<String, Double>();

	public double getBalance(String name) {
		return balances.getOrDefault(name, 0.0);
	}

	public void withdrawPlayer(String name, double amount) {
		balances.put(name, getBalance(name) - amount);
	}

	public void depositPlayer(String name, double amount) {
		balances.put(name, getBalance(name) + amount);
	}
}
