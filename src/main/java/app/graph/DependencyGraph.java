/*
 * Keeps a map from each node to the list of nodes it depends on, and produces an order in which
 * every node comes after all of its dependencies. Nodes must be registered with addNode before
 * addDependency can link them. Dependency lists are created only when a node gets its first edge,
 * taken from a small pool of reusable lists and handed back to it by clear. sort refills the same
 * result list on every call, so the list it returns is overwritten by the next sort. A cycle makes
 * the depth-first visit throw.
 */
package app.graph;

import androidx.core.util.Pools;

import java.util.ArrayList;
import java.util.HashSet;

import androidx.collection.SimpleArrayMap;

public final class DependencyGraph<T> {
   /**
    * Text for the two exception messages; decode reads slices 0–68 and 68–107, each with its own
    * key.
    */
   private static short[] encoded = {112, 93, 93, 17, 95, 94, 85, 84, 66, 17, 92, 68, 66, 69, 17, 83, 84, 17, 65, 67, 84, 66,
         84, 95, 69, 17, 88, 95, 17, 69, 89, 84, 17, 86, 67, 80, 65, 89, 17, 83, 84, 87, 94, 67, 84, 17, 83, 84, 88,
         95, 86, 17, 80, 85, 85, 84, 85, 17, 80, 66, 17, 80, 95, 17, 84, 85, 86, 84, 8474, 8486, 8487, 8509, 8558,
         8489, 8508, 8495, 8510, 8486, 8558, 8493, 8481, 8480, 8506, 8495, 8487, 8480, 8509, 8558, 8493, 8503, 8493,
         8482, 8487, 8493, 8558, 8490, 8491, 8510, 8491, 8480, 8490, 8491, 8480, 8493, 8487, 8491, 8509};
   /**
    * Holds at most 10 spare lists; a list released while the pool is full is not kept.
    */
   public final Pools.Pool<ArrayList<T>> pool = new Pools.SimplePool<>(10);
   /**
    * A null value means the node has no dependencies yet; keyAt walks the map's internal order,
    * which need not be insertion order.
    */
   public final SimpleArrayMap<T, ArrayList<T>> dependencies = new SimpleArrayMap<>();
   /**
    * Reused by every sort call and returned directly, so callers get a live list rather than a
    * snapshot.
    */
   public final ArrayList<T> sortedResult = new ArrayList<>();
   /**
    * Holds only the nodes on the current depth-first path, not every node seen so far.
    */
   public final HashSet<T> visited = new HashSet<>();

   // Decodes an XOR-obfuscated string from the encoded table.
   private static String decode(int start, int end, int key) {
      // end is exclusive, so the result has end - start chars, each table entry XORed with the
      // same key.
      char[] chars = new char[end - start];
      for (int i = 0; i < end - start; i++) {
         chars[i] = (char) (encoded[start + i] ^ key);
      }
      return new String(chars);
   }

   public void addNode(T node) {
      // Re-adding a known node keeps its existing dependency list instead of resetting it to null.
      if (!this.dependencies.containsKey(node)) {
         this.dependencies.put(node, null);
      }

   }

   public void addDependency(T node, T dependsOn) {
      // Both ends must already be registered. A repeated edge is stored twice, which is harmless
      // because visit skips nodes that are already sorted.
      if (!this.dependencies.containsKey(node) || !this.dependencies.containsKey(dependsOn)) {
         throw new IllegalArgumentException(decode(0, 68, 49));
      } else {
         ArrayList<T> list = this.dependencies.get(node);
         if (list == null) {
            list = this.obtainList();
            this.dependencies.put(node, list);
         }

         list.add(dependsOn);
      }
   }

   public boolean contains(T node) {
      return this.dependencies.containsKey(node);
   }

   public boolean containsDependency(T node) {
      // Linear scan over every dependency list; returns true as soon as any node lists the given
      // node as a dependency.
      int i = 0;

      for(int size = this.dependencies.size(); i < size; ++i) {
         ArrayList<T> list = this.dependencies.valueAt(i);
         if (list != null && list.contains(node)) {
            return true;
         }
      }

      return false;
   }

   public ArrayList<T> sort() {
      // Both are cleared first so that state left by an earlier sort, or by a visit that threw on
      // a cycle, does not leak in.
      this.sortedResult.clear();
      this.visited.clear();
      int i = 0;

      // Example: a depends on b and b on c. Visiting a reaches b, then c; c has no list and is
      // added first, then b, then a, giving [c, b, a] whatever order the keys come in.
      for(int size = this.dependencies.size(); i < size; ++i) {
         this.visit(this.dependencies.keyAt(i), this.sortedResult, this.visited);
      }

      return this.sortedResult;
   }

   public final void visit(T node, ArrayList<T> sorted, HashSet<T> visited) {
      // Already-placed nodes end the walk here, which also handles shared dependencies and
      // duplicate edges.
      if (sorted.contains(node)) {
         return;
      }

      // Meeting a node that is still on the path means a cycle: with a→b and b→a, visiting a marks
      // a, visiting b marks b, and revisiting a throws.
      if (visited.contains(node)) {
         throw new RuntimeException(decode(68, 107, 8526));
      }

      visited.add(node);
      ArrayList<T> dependencies = this.dependencies.get(node);
      if (dependencies != null) {
         int i = 0;

         for(int size = dependencies.size(); i < size; ++i) {
            this.visit(dependencies.get(i), sorted, visited);
         }
      }

      // Unmarking after the children lets a node shared by two branches be reached again without
      // being mistaken for a cycle.
      visited.remove(node);
      sorted.add(node);
   }

   public void clear() {
      // Lists go back to the pool before the map drops them; sortedResult and visited are left
      // untouched.
      int i = 0;

      for(int size = this.dependencies.size(); i < size; ++i) {
         ArrayList<T> list = this.dependencies.valueAt(i);
         if (list != null) {
            this.recycleList(list);
         }
      }

      this.dependencies.clear();
   }

   public final ArrayList<T> obtainList() {
      // An empty pool returns null, so a fresh list is made instead.
      ArrayList<T> list = this.pool.acquire();
      return list == null ? new ArrayList<>() : list;
   }

   public final void recycleList(ArrayList<T> list) {
      // Cleared before release so a reused list never carries edges from an earlier graph.
      list.clear();
      this.pool.release(list);
   }
}
