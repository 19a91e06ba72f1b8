/*
 * Drives the vanish command and its listeners end to end on the stub server: each test feeds run()
 * scripted lines and compares the exact transcript of messages and player-list rows. load()
 * rebuilds the server before every test, so Alice can vanish, Bob can neither vanish nor see
 * vanished players, and Carol can see them.
 */
package jalletix.vanish;

import static org.bukkit.Bukkit.run;
import static org.junit.Assert.*;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.junit.Before;
import org.junit.Test;

public class VanishCommandTest {

    @Before
    public void load() throws Exception {
        Bukkit.load();
        run("Alice join vanish.use", "Bob join", "Carol join vanish.see");
    }

    @Test
    public void vanishTogglesSelf() throws Exception {
        assertEquals("Alice <- §7[Vanish] §aDu är osynlig.\n", run("Alice /vanish"));
        // A vanished row shows the grey prefix, flight, invulnerability, clear weather and night
        // vision. Bob's row lists Alice as hidden, while Carol, who holds vanish.see, still sees
        // her.
        assertEquals("§7[V] Alice flight invulnerable CLEAR [NIGHT_VISION]\nBob cannot see [Alice]\nCarol\n", run("list"));
        assertEquals("Alice <- §7[Vanish] §cDu är synlig.\n", run("Alice /vanish"));
        assertEquals("Alice\nBob\nCarol\n", run("list"));
    }

    @Test
    public void vanishTogglesOther() throws Exception {
        assertEquals("Bob <- §7[Vanish] §aDu är osynlig.\nAlice <- §7[Vanish] §aBob är osynlig.\n", run("Alice /vanish Bob"));
    }

    @Test
    public void mistakesAreAnswered() throws Exception {
        assertEquals("Alice <- §7[Vanish] §cNobody finns inte.\nAlice <- §7[Vanish] §cAnvänd: /vanish [spelare]\n"
                + "Bob <- §7[Vanish] §cDu saknar behörighet.\nconsole <- §7[Vanish] §cBara för spelare.\n",
                run("Alice /vanish Nobody", "Alice /vanish a b", "Bob /vanish", "console /vanish"));
    }

    @Test
    public void joinerDoesNotSeeVanished() throws Exception {
        run("Alice /vanish", "Dave join", "Erik join vanish.see");
        assertTrue(run("list").endsWith("Dave cannot see [Alice]\nErik\n"));
    }

    @Test
    public void quitterIsReset() throws Exception {
        Player alice = Bukkit.getPlayer("Alice");
        // Quitting while vanished clears flight, invulnerability, weather and effects before the
        // row is printed, but the prefixed list name stays.
        assertTrue(run("Alice /vanish", "Alice quit").endsWith("§7[V] Alice\n"));
        assertFalse(alice.hasMetadata("vanish"));
        // Rejoining creates a fresh player after Bob and Carol, and both can see it again.
        assertEquals("Bob\nCarol\nAlice\n", run("Alice join", "list"));
    }

    @Test
    public void deopNeedsOp() throws Exception {
        String red = "§cDu måste vara op för att använda det här kommandot!\n";
        assertEquals("Bob <- " + red + "Bob <- " + red, run("Bob /deop Alice", "Bob /pex user Alice group set admin"));
        assertEquals("", run("Dave join op", "Dave /deop Alice"));
    }
}
