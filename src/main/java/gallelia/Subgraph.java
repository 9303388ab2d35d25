/*
 * Wraps a list of proteins and splits it into connected components with the same mark-based
 * depth-first search as Module.components(). Each component comes back as a new Subgraph built
 * from a TreeSet, so its proteins are in ascending order.
 */
package gallelia;

import gallelia.graph.Protein;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.Set;
import java.util.Stack;
import java.util.TreeSet;
import java.util.logging.Logger;

public class Subgraph{
    private static final Logger logger = Logger.getLogger(Subgraph.class.getName());
    /**
     * May be the same list instance as another Subgraph's, through the copy constructor.
     */
    private LinkedList<Protein> proteins = new LinkedList<Protein>();
    private int Number=0;
    
    
    public Subgraph(Subgraph subgraph){
         // Shares the other subgraph's list instead of copying it, so changes through either
         // object show in both.
         this.proteins = subgraph.proteins;
    }

    public Subgraph(Set<Protein> proteins) {
        // Copies into this object's own list in the set's iteration order.
        this.proteins.addAll(proteins);
    }
    
    public Subgraph(LinkedList<Protein> proteins){
        this.proteins.addAll(proteins);
    }
    
   
    public LinkedList<Protein> proteins(){
        return proteins;
    }

 
    public int numberOfProteins(){
        return proteins.size();
    }
    
      public boolean connected(){
        // Exactly one component counts as connected; an empty subgraph has none and is not
        // connected.
        if(connectedComponents().size() == 1)
            return true;
        else return false;       
    }
      
       public ArrayList<Subgraph> connectedComponents() {
        // Marks must be reset here because the search treats "marked" as "unvisited member";
        // without this, stale flags could pull in outside proteins or skip members.
        markSubgraphProteinsAndUnmarkInteractingProteins();
        ArrayList<Subgraph> components = new ArrayList<Subgraph>(10);
        for(Protein possibleRoot : proteins) {
            if(possibleRoot.isMarked()){
                TreeSet<Protein> component = new TreeSet<Protein>();
                Stack<Protein> stack = new Stack<Protein>();
                stack.push(possibleRoot);
                possibleRoot.unmark();
                while(!stack.empty()){
                    Protein node = stack.pop();
                    component.add(node);
                    for(Protein connectingProtein : node.interactingProteins()){
                        if(connectingProtein.isMarked()){
                            stack.push(connectingProtein);
                            connectingProtein.unmark();
                        }
                    }
                }
                components.add(new Subgraph(component));
            }
        }
        return components;
    }
       
      /**
       * Clears the flags of every neighbour of a member, members included, then marks each member;
       * members end up marked and their outside neighbours unmarked.
       */
      public void markSubgraphProteinsAndUnmarkInteractingProteins() {
        for(Protein protein : proteins) {            
            for(Protein interactingProtein : protein.interactingProteins()){
                interactingProtein.unmark();
            }
        }        
        for(Protein protein : proteins) {
            protein.mark();
        }
    }     
     
}
