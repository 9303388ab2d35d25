/*
 * Sweeps an ordered list of proteins, growing a candidate module one protein at a time and keeping
 * the connected prefix, within the size bounds, that has the lowest conductance. Weighted or
 * unweighted conductance and density are chosen by isWeighted equal to 1. The first sweep also
 * records a densest prefix as the core of the result. The second sweep instead needs a prefix
 * whose density reaches coreThreshold. It then rebuilds the complex from that core by attaching
 * later proteins of the best set that link strongly enough to the core, and returns null when no
 * core qualifies.
 */
package gallelia.method;

import gallelia.Module;
import gallelia.graph.Interaction;
import gallelia.graph.Protein;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.logging.Logger;

public class Sweeper {

    private static final Logger logger = Logger.getLogger(Sweeper.class.getName());

    /**
     * The minimum size for a module
     */
    private int minModuleSize;

    /**
     * The maximum size for a module
     */
    private int maxModuleSize;

    /**
     * The core threshold
     * */
    private double coreThreshold;

    /**
     * The attachment threshold
     * */
    private double attachmentThreshold;

    public Sweeper(int minModuleSize, int maxModuleSize, double coreThreshold, double attachmentThreshold) {
        this.minModuleSize = minModuleSize;
        this.maxModuleSize = maxModuleSize;
        this.coreThreshold = coreThreshold;
        this.attachmentThreshold = attachmentThreshold;
    }

    /**
     * The loop stops at the end of the list or once the candidate reaches maxModuleSize, so the
     * result never comes from a prefix longer than that.
     */
    public Module highestModularitySweepSet(ArrayList<Protein> sortedVertices, int isWeighted) {
    	
        Module bestSweepSet = new Module();
        // Starting at 1.0 with a <= test lets a prefix whose conductance is exactly 1.0 still be
        // chosen. If no prefix is both connected and large enough, the empty module is returned,
        // still given a core and support size.
        double lowestConductance = 1.0;
        double conductance = 0.0;
        int havingCore = 0;
        double density = 0.0;
        double Maxdenstiy = 0.0;
        double MaxdenstiyInConductance = 0.0;
        Module candidate = new Module();
        Module coreModule = new Module();
        Module coreModuleInConductance = new Module();

        //find the complex and core			
        for (int i = 0; i < sortedVertices.size() && candidate.size() < maxModuleSize; i++) {
            Protein vertex = sortedVertices.get(i);
            candidate.addProteinWithFill(vertex);

            // only interested in connected modules above the minimum size
            if (candidate.connected()) {
                if (candidate.size() >= minModuleSize) {
                	if(isWeighted == 1){
                		// module is above minimum size select with the lowest conductance score
                        conductance = candidate.conductance_weight();
                        
                        // Density is only tracked from three proteins upward, so a best set of
                        // exactly two has no core yet; the block after the loop supplies it.
                        if(candidate.size() > 2){
                        	density = candidate.moduleDensityWeight();
                        	if(Maxdenstiy < density){
                        		Maxdenstiy = density;
                        		coreModule = new Module(candidate);
                        	}
                        }
                	}else{
                		// module is above minimum size select with the lowest conductance score
                        conductance = candidate.conductance_unweight();
                        
                        if(candidate.size() > 2){
                        	density = candidate.moduleDensity();
                        	if(Maxdenstiy < density){
                        		Maxdenstiy = density;
                        		coreModule = new Module(candidate);
                        	}
                        }
                	}

                    // Because the test is <=, ties go to the later, larger prefix: conductances
                    // 0.4, 0.3, 0.3 keep the third prefix. The core copied here is the densest
                    // prefix seen so far, which may be this candidate itself.
                    if (conductance <= lowestConductance) {
                        bestSweepSet = new Module(candidate);
                        lowestConductance = conductance;
                        MaxdenstiyInConductance = Maxdenstiy;
                        coreModuleInConductance = new Module(coreModule);
                        bestSweepSet.setMaxdenstiy(Maxdenstiy);
                    }
                }
            }
        }

        // A best set of two means every earlier prefix was smaller than three, so no core was
        // recorded; the pair itself becomes the core and supplies the density.
        if (bestSweepSet.size() == 2){
        	if(isWeighted == 1){
        		Maxdenstiy = bestSweepSet.moduleDensityWeight();
        		bestSweepSet.setMaxdenstiy(Maxdenstiy);
        		coreModuleInConductance = new Module(bestSweepSet);
        	}else{
        		Maxdenstiy = bestSweepSet.moduleDensity();
        		bestSweepSet.setMaxdenstiy(Maxdenstiy);
        		coreModuleInConductance = new Module(bestSweepSet);
        	}
        }
        bestSweepSet.setCoreModule(coreModuleInConductance);
        // Support size here is the length of the whole ordered list, not the size of the chosen
        // set.
        bestSweepSet.setSupportsize(sortedVertices.size());

        return bestSweepSet;
    }

    /**
     * The core tracked here is the last prefix whose density reaches coreThreshold, with its list
     * index. It is captured only when the prefix is also the best by conductance, so the core
     * never extends past the best set.
     */
    public Module highestModularitySweepSet_refineCoreAndAttachment(ArrayList<Protein> sortedVertices, int isWeighted) {

        Module bestSweepSet = new Module();
        Module foundComplex = new Module();
        Module refineFoundComplex = new Module();
        double lowestConductance = 1.0;
        double conductance = 0.0;
        int havingCore = 0;
        double density = 0.0;
        double Maxdenstiy = 0.0;
        double MaxdenstiyInConductance = 0.0;
        Module candidate = new Module();
        Module coreModule = new Module();
        Module coreModuleinConductance = new Module();
        
        int indexCoreModule = 0;
        int endIndexOfConductance = 0;
        int indexCoreModuleinConductance = 0;
        

        //find the complex and core			
        for (int i = 0; i < sortedVertices.size() && candidate.size() < maxModuleSize; i++) {
            Protein vertex = sortedVertices.get(i);
            candidate.addProteinWithFill(vertex);

            // only interested in connected modules above the minimum size
            if (candidate.connected()) {

                if (candidate.size() >= minModuleSize) {

                	if(isWeighted == 1){
                		// module is above minimum size select with the lowest conductance score
                        conductance = candidate.conductance_weight();
                        
                        if(candidate.size() > 2){
                        	density = candidate.moduleDensityWeight();
                        	// Maxdenstiy is the highest density over all prefixes so far. Its
                        	// value at the best-conductance prefix later decides whether any core
                        	// qualified.
                        	if(density > Maxdenstiy)
                        		Maxdenstiy = density;
                        	
                        	if(density >= coreThreshold){
                        		coreModule = new Module(candidate);
                        		indexCoreModule = i;
                        	}
                        }
                	}else{
                		// module is above minimum size select with the lowest conductance score
                        conductance = candidate.conductance_unweight();
                        
                        if(candidate.size() > 2){
                        	density = candidate.moduleDensity();
                        	if(density > Maxdenstiy)
                        		Maxdenstiy = density;
                        	
                        	if(density >= coreThreshold){
                        		coreModule = new Module(candidate);
                        		indexCoreModule = i;
                        	}
                        }
                	}

                    if (conductance <= lowestConductance) {
                        bestSweepSet = new Module(candidate);
                        lowestConductance = conductance;
                        endIndexOfConductance = i;
                        MaxdenstiyInConductance = Maxdenstiy;
                        if(coreModule.proteins().size() > 0){
	                        coreModuleinConductance = new Module(coreModule);
	                        indexCoreModuleinConductance = indexCoreModule;
                        }
                    }
                }
            }
        }
        
        // A two-protein best set is returned as its own core only if its density meets
        // coreThreshold, otherwise null.
        if (bestSweepSet.size() == 2){
        	foundComplex = new Module(bestSweepSet);
        	foundComplex.setCoreModule(bestSweepSet);
        	if(isWeighted == 1){
        		foundComplex.setMaxdenstiy(bestSweepSet.moduleDensityWeight());
        	}else{
        		foundComplex.setMaxdenstiy(bestSweepSet.moduleDensity());
        	}
        	foundComplex.setSupportsize(sortedVertices.size());
        	if(foundComplex.getMaxdenstiy() >= coreThreshold){
        		return foundComplex;
        	}else{
        		return null;
        	}
        }
        
        // A maximum density at or above the threshold means some prefix met it and set coreModule,
        // so the captured core is non-empty from here on.
        if(MaxdenstiyInConductance >= coreThreshold){
        	//refine for core
	        foundComplex = new Module(coreModuleinConductance);
	        double refineLowesConductance = 1.0;
	        Module candiateRefineFoundComplex = new Module(foundComplex);
	        
	        
	        // Only positions after the core's last index up to the best prefix's last index are
	        // tried, and proteins not in the best set are skipped.
	        for(int j = indexCoreModuleinConductance+1; j <= endIndexOfConductance; j++){
	        	Protein vertex = sortedVertices.get(j);
	        	if(!bestSweepSet.containsProtein(vertex)){
	        		continue;
	        	}
	        	
	        	// Weights are summed over each interaction partner of the vertex that is a core
	        	// member. An interaction with several core partners therefore counts once for each
	        	// of them.
	        	double sumOfWeight = 0.0;
	        	double maxofWeight = 0.0;
	        	int interactcount = 0;
	        	Iterator<Interaction> ite = vertex.interactions().iterator();
	        	while(ite.hasNext()){
	        		Interaction interaction = ite.next();
	        		Iterator<Protein> adjite = interaction.getInteractants().iterator();
	        		while(adjite.hasNext()){
	            		 Protein adjprotein = adjite.next();
	            		 if(adjprotein == vertex)
	            			 continue;
	            		 if(coreModuleinConductance.containsProtein(adjprotein)){
	            			 sumOfWeight += interaction.getWeight();
	            			 interactcount++;
	            			 if(maxofWeight < interaction.getWeight())
	            				 maxofWeight = interaction.getWeight();
	            		 }
	            	}
	        	}
	        	
	        	double inter = 0.0;
	        	
	        	// Attachment test: the vertex's share of the core's total weight, times the core
	        	// size, must be at least 1. Example: a core of 4 with module weight 6.0 and
	        	// linking weight 1.5 gives 1.5 / 6.0 * 4 = 1.0, so the vertex attaches. The
	        	// measure uses the fixed core, not the growing complex, so earlier attachments do
	        	// not change later tests.
	        	if(isWeighted == 1)
	        		inter = sumOfWeight/coreModuleinConductance.getModuleWeight();
	        	else
	        		inter = sumOfWeight/coreModuleinConductance.getModuleWeight_unweight();
	        	
	        	if(inter*coreModuleinConductance.proteins().size() >= 1 )
	        	{
	        		double currentConductance = 0.0;
		        	candiateRefineFoundComplex.addProteinWithFill(vertex);
		        	
		        	if(isWeighted == 1)
		        		currentConductance = candiateRefineFoundComplex.conductance_weight();
		        	else
		        		currentConductance = candiateRefineFoundComplex.conductance_unweight();
		        	
		            // Each accepted vertex replaces foundComplex. The computed conductance is
		            // stored but does not decide whether the protein stays.
		            foundComplex = new Module(candiateRefineFoundComplex);
		            refineLowesConductance = currentConductance;
	        	}   
	        }
	        
	        // The result carries the core and the core's density. In this sweep the support size
	        // is the size of the best set.
	        foundComplex.setCoreModule(coreModuleinConductance);
	        if(isWeighted == 1)
	    		foundComplex.setMaxdenstiy(coreModuleinConductance.moduleDensityWeight());
	    	else
	    		foundComplex.setMaxdenstiy(coreModuleinConductance.moduleDensity());
	        foundComplex.setSupportsize(bestSweepSet.size());
	        
	        return foundComplex;
        }
        
        // Reached when the best-conductance prefix had no prefix dense enough to form a core.
        return null;
    }
    
}
