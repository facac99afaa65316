/*
 * Tests a generic dependency graph where addDependency(a, b) makes a depend on b and sort returns
 * each dependency before its dependents. It also checks that an edge to an unknown node is
 * rejected, that a cycle makes sort throw, and that clear leaves the graph usable for new nodes.
 */
package app.graph;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import org.junit.Test;

import java.util.Arrays;

public class DependencyGraphTest {

    @Test
    public void sortsDependenciesFirstAndRejectsCycles() {
        DependencyGraph<String> graph = new DependencyGraph<>();
        for (String node : new String[]{"A", "B", "C", "D"}) {
            graph.addNode(node);
        }
        graph.addDependency("A", "B");
        graph.addDependency("B", "C");
        graph.addDependency("D", "C");
        // C has no dependencies and comes first, B needs C, A needs B, and D needs C; the expected
        // list fixes this exact order, so any change to how ready nodes are ordered breaks it.
        assertEquals(Arrays.asList("C", "B", "A", "D"), graph.sort());
        // True for C because B and D depend on it; false for A because nothing depends on A yet.
        assertTrue(graph.containsDependency("C"));
        assertFalse(graph.containsDependency("A"));
        try {
            // X was never added, so the edge is rejected.
            graph.addDependency("A", "X");
            fail();
        } catch (IllegalArgumentException expected) {
        }
        // This closes the cycle A to B to C to A, so no order exists.
        graph.addDependency("C", "A");
        try {
            graph.sort();
            fail();
        } catch (RuntimeException expected) {
        }

        // Cleared lists go back to the pool and come out empty.
        graph.clear();
        assertFalse(graph.contains("A"));
        graph.addNode("E");
        graph.addNode("F");
        graph.addDependency("F", "E");
        // After clear, F depends on E, so E comes first; no edge from before the clear survives.
        assertEquals(Arrays.asList("E", "F"), graph.sort());
    }
}
