/*
 * Holds a candidate protein complex as a set of proteins plus the interactions among them, with
 * running totals so the quality scores never rescan the graph. addProteinWithFill grows the module
 * and updates the internal interactions, their weight and both volume sums together; adding to the
 * set returned by proteins() skips those updates and leaves the totals stale. The conductance,
 * density, cohesiveness and modularity methods read only these totals and set sizes. components()
 * and connected() instead walk the graph through the mark flags on the proteins.
 */
package gallelia;

import gallelia.graph.Interaction;
import gallelia.graph.Protein;

import java.util.ArrayList;
import java.util.Set;
import java.util.Stack;
import java.util.TreeSet;
import java.util.logging.Logger;

public class Module {

    private static final Logger logger = Logger.getLogger(Module.class.getName());	
    /**
     * TreeSet without a comparator, so Protein must be Comparable; a protein added twice is stored
     * once.
     */
    private TreeSet<Protein> proteins = new TreeSet<Protein>();
    private TreeSet<Interaction> interactions = new TreeSet<Interaction>();
    /**
     * An internal interaction is counted twice here, once from each member, and a boundary
     * interaction once.
     */
    private int volumnOfModuleUnweighted=0; //Sum of degree
    /**
     * Each internal interaction's weight is added once, when its second endpoint joins the module.
     */
    private double weightOfInteractionsInvolvingProteins=0;
    /**
     * Sum of sumOfweight() over members, so internal weight is counted twice, as in the unweighted
     * volume.
     */
    private double volumnOfModuleWeighted=0;
    private double Maxdenstiy=0;
    private Module coreModule;
    private int coreModuleIndex=0;
    private String startProtein;
    private int supportsize;
    /**
     * Alpha and Betta are read only by GetconductanceUpBound.
     */
    final double Alpha=0.33;
    final double Betta=0.01;

    public Module() {
    }

    /**
     * Copies the two sets into this module's own TreeSets, plus the three totals and Maxdenstiy;
     * coreModule, coreModuleIndex, startProtein and supportsize keep their defaults, and the
     * Protein and Interaction objects are shared.
     */
    public Module(Module module) {
        proteins.addAll(module.proteins);
        interactions.addAll(module.interactions);
        volumnOfModuleUnweighted = module.volumnOfModuleUnweighted;
        weightOfInteractionsInvolvingProteins = module.weightOfInteractionsInvolvingProteins;
        volumnOfModuleWeighted = module.volumnOfModuleWeighted;
        Maxdenstiy=module.Maxdenstiy;
    }
    
     /**
      * Returns the live set, not a copy.
      */
     public Set<Protein> proteins() {
        return proteins;
    }
    

    /**
     * Adds a protein and counts each of its interactions whose other endpoint is already a member.
     * Example: members {A,B}; adding C with interactions C-A (0.5) and C-D (0.2) adds C-A, raises
     * the internal weight by 0.5 and the weighted volume by C's full 0.7. A protein already
     * present changes nothing.
     */
    public final void addProteinWithFill(Protein protein) {
        if (!proteins.contains(protein)) {
            //the interactions that exist between @value protein and proteins within the Module 
            for (Interaction interaction : protein.interactions()) {
                for (Protein proteinTemp : interaction.getInteractants()) {
                    if (proteins.contains(proteinTemp)) {
                        interactions.add(interaction);
                        weightOfInteractionsInvolvingProteins += interaction.getWeight();
                    }
                }
            }
            // Added only after the loop: if C were already a member, C itself would match as an
            // interactant and every interaction of C, boundary ones included, would be counted as
            // internal.
            proteins.add(protein);
            volumnOfModuleWeighted += protein.sumOfweight();
            volumnOfModuleUnweighted+=protein.numberOfInteractions();
        }
    }  
    
     public TreeSet<Interaction> interactions() {
        return interactions;
    }

    public boolean containsProtein(Protein protein) {
        return proteins.contains(protein);
    }
    
 
    public int size() {
        return proteins.size();
    }
  
    //Number of internal interactions / (sum of degrees - number of internal interactions)
    public double modularity() {
        // Internal interactions over volume minus internal. Example: a triangle whose members have
        // degree 3 each gives 3 / (9 - 3) = 0.5. An empty module gives 0/0, which is NaN.
        return (double) interactions.size() / (volumnOfModuleUnweighted-interactions().size());
    }  
    
     public double conductance_weight() {
        if (volumnOfModuleWeighted > 0) {
            // Share of the weighted volume on boundary interactions. Example: volume 10 and
            // internal weight 3 give (10 - 6) / 10 = 0.4.
            return (volumnOfModuleWeighted - 2 * weightOfInteractionsInvolvingProteins) / volumnOfModuleWeighted;
        }
        else {
            return 1;
        }
    }  
    
      public double conductance_unweight() {
        // No zero guard, unlike the weighted form, so an empty module gives NaN.
        return (double) (volumnOfModuleUnweighted - 2 * interactions.size()) / volumnOfModuleUnweighted;
    }
       
    //the interactions in this Module/all possible internal interactions
    public double moduleDensity() {
        // Example: 4 proteins and 5 internal interactions give 10 / 12 ≈ 0.83. With one protein
        // the denominator is 0.
        return  (double) 2 * interactions.size()/(proteins.size()*  (proteins.size()-1));
    }
    
      public double moduleDensityWeight() {
       return 2 * weightOfInteractionsInvolvingProteins/(proteins.size()*  (proteins.size()-1));
    }
    
     public double moduleCohesivenessWeight(){
         // Equals 1 - conductance_weight() when the volume is positive. There is no zero guard.
         return 2*weightOfInteractionsInvolvingProteins/volumnOfModuleWeighted;
    }
     
       public double moduleCohesivenessUnweight(){
         return 2.0*interactions.size()/volumnOfModuleUnweighted;
    }
     
       /**
        * Shrinks slowly with size. Example: size 10 gives 0.33 / 10^0.01 ≈ 0.33 / 1.023 ≈ 0.32. An
        * empty module gives 1.
        */
       public double GetconductanceUpBound(){
        if(size()>0)
        return Alpha/(Math.pow(size(), Betta));
        else{
        return 1;
        }
    }
    
      public boolean connected() {
        // An empty module has zero components, so it counts as not connected.
        if (components().size() == 1) {
            return true;
        } else {
            return false;
        }
    }
    
 
        /**
         * Depth-first search limited to member proteins. After the marking step only members are
         * marked among the proteins the search can reach, so it never leaves the module. It
         * changes the shared mark flags on Protein objects, so two traversals must not run
         * interleaved over the same proteins.
         */
        public ArrayList<Subgraph> components() {
        // Neighbours are unmarked first to clear stale marks from earlier traversals; non-members
        // that touch no member are never reached, so their flags do not matter.
        markSubgraphProteinsAndUnmarkInteractingProteins();
        ArrayList<Subgraph> components = new ArrayList<Subgraph>(10);
        for (Protein possibleRoot : proteins) {
            if (possibleRoot.isMarked()) {
                TreeSet<Protein> component = new TreeSet<Protein>();
                Stack<Protein> stack = new Stack<Protein>();
                stack.push(possibleRoot);
                // Unmarking on push, not on pop, keeps a protein from being pushed twice.
                possibleRoot.unmark();
                while (!stack.empty()) {
                    Protein node = stack.pop();
                    component.add(node);
                    for (Protein connectingProtein : node.interactingProteins()) {
                        if (connectingProtein.isMarked()) {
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
            
         private void markSubgraphProteinsAndUnmarkInteractingProteins() {
        for (Protein protein : proteins) {
            for (Protein interactingProtein : protein.interactingProteins()) {
                interactingProtein.unmark();
            }
        }
        for (Protein protein : proteins) {
            protein.mark();
        }
    }
         
        public double getMaxdenstiy() {
        return Maxdenstiy;
    }
    
    public void setMaxdenstiy(double MaxdenstiyTemp) {
        this.Maxdenstiy = MaxdenstiyTemp;
    }
    
       public Module getCoreModule() {
        return coreModule;
    }
    
    public void setCoreModule(Module coreModuleTemp) {
        this.coreModule = coreModuleTemp;
    }
    
      public double getModuleWeight() {
      return weightOfInteractionsInvolvingProteins;
    }
      
      public double getModuleWeight_unweight() {
      // The count of internal interactions, returned as a double.
      return interactions.size();
    }
      
        public int getCoreModuleIndex() {
        return coreModuleIndex;
    }
    
     public void setCoreModuleIndex(int CoreModuleindex) {
        this.coreModuleIndex = CoreModuleindex;
    }
     
     public int getSupportsize() {
        return supportsize;
    }
     public void setSupportsize(int supportsize) {
        this.supportsize = supportsize;
    } 
     
      public String getStartProtein() {
        return startProtein;
    }
  
    public void setStartProtein(String startProtein) {
        this.startProtein = startProtein;
    }
}
