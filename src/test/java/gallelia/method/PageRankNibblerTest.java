package gallelia.method;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import gallelia.graph.Interaction;
import gallelia.graph.Interactome;
import gallelia.graph.Protein;

import org.junit.Test;

public class PageRankNibblerTest {

    /**
     * Seed 1 in the triangle 1-2-4 (weights 1), with a strong neighbour 5 on 4 and weak neighbours
     * 3 and 6 on 2. Each variant grows a different module of at most five proteins. Protein 7 has
     * no interactions and gives no module.
     */
    @Test(timeout = 10000)
    public void growsModuleAroundSeed() {
        Interactome graph = new Interactome(1, 7, 100);
        double[][] edges = {{1, 2, 1}, {1, 4, 1}, {2, 4, 1}, {4, 5, 1}, {2, 3, 0.2}, {2, 6, 0.2}};
        for (double[] edge : edges) {
            Protein one = graph.getProtein((int) edge[0]);
            Protein two = graph.getProtein((int) edge[1]);
            Interaction interaction = new Interaction(one, two, edge[2], 100);
            one.addInteraction(interaction);
            two.addInteraction(interaction);
        }
        PageRankNibbler nibbler = new PageRankNibbler(0.45, 0.00001, 2, 5, 0.8, 0);
        Protein seed = graph.getProtein(1);
        assertEquals("[1:1, 1:2, 1:4]", nibbler.pageRankNibble(seed, 1, 1).proteins().toString());
        assertEquals("[1:1, 1:2, 1:3, 1:4, 1:6]", nibbler.pageRankNibble(seed, 1, 0).proteins().toString());
        assertEquals("[1:1, 1:2, 1:4, 1:5]", nibbler.pageRankNibble(seed, 0, 1).proteins().toString());
        assertEquals("[1:1, 1:2, 1:3, 1:4, 1:5]", nibbler.pageRankNibble(seed, 0, 0).proteins().toString());
        assertNull(nibbler.pageRankNibble(graph.getProtein(7), 0, 1));
    }
}
