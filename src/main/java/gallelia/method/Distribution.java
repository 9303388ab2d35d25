/*
 * Sparse map from protein to a double mass, where a protein with no entry counts as mass zero.
 * Mass is added, subtracted, set or cleared per protein. The proteins with entries can be listed
 * in descending order of mass over degree, or of mass over total interaction weight when the
 * weighted flag is 1.
 */
package gallelia.method;

import gallelia.graph.Protein;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Set;
import java.util.TreeMap;
import java.util.logging.Logger;

public class Distribution{
	
	private class MassOverDegreeComparator implements Comparator<Protein>{
		@Override
		public int compare(Protein proteinOne, Protein proteinTwo) {
			// A protein with no interactions divides by zero here, giving infinity or NaN under
			// double arithmetic.
			double massOverDegreeOne = mass(proteinOne) / proteinOne.numberOfInteractions();
			double massOverDegreeTwo = mass(proteinTwo) / proteinTwo.numberOfInteractions();
			return -1*Double.compare(massOverDegreeOne, massOverDegreeTwo);
		}
	}
	
	private class MassOverDegreeComparator_Weight implements Comparator<Protein>{
		@Override                                                        //weighted
		public int compare(Protein proteinOne, Protein proteinTwo) {
			double massOverDegreeOne = mass(proteinOne) / proteinOne.sumOfweight();
			double massOverDegreeTwo = mass(proteinTwo) / proteinTwo.sumOfweight();
			return -1*Double.compare(massOverDegreeOne, massOverDegreeTwo);
		}
	}
	
	private static final Logger logger = Logger.getLogger(Distribution.class.getName());
	/**
	 * Keyed by Protein.compareTo, so proteins with the same interactome and protein number share
	 * one entry.
	 */
	private TreeMap<Protein,Double> proteinMass = new TreeMap<Protein,Double>();
	
	public Distribution(){}
	
	public int getSize(){
		return proteinMass.size();
	}
	
	public Distribution(Distribution r){
		this.proteinMass.putAll(r.proteinMass);
	}
	
	public double mass(Protein protein){
		if (proteinMass.containsKey(protein)){
			return proteinMass.get(protein);
		}else{
			return 0.0;
		}
	}
	
	public void addMass(Protein protein, Double massToAdd){
		proteinMass.put(protein, mass(protein)+massToAdd);
	}
	
	/**
	 * Subtracting exactly the stored mass removes the entry, and subtracting more throws. From
	 * 0.5, taking 0.2 leaves 0.3.
	 */
	public void subtractMass(Protein protein, double massToSubtract){
		if(Double.compare(massToSubtract,mass(protein))<0){
			proteinMass.put(protein, mass(protein)-massToSubtract);
		}else if(Double.compare(massToSubtract,mass(protein))==0){
			proteinMass.remove(protein);
		}else throw new RuntimeException("insufficient mass to subtract");
	}
	
	/**
	 * Unlike subtractMass, this keeps an entry even when the value is zero, so that protein still
	 * shows up in the key set and in the count below.
	 */
	public void setMass(Protein protein, Double massToSet){
		proteinMass.put(protein, massToSet);
	}
	
	public void setToZeroMass(Protein protein){
		proteinMass.remove(protein);
	}
	
	public Set<Protein> proteinsWithMass(){
		// Live key view of the map, so later changes to the masses show through it.
		return proteinMass.keySet();
	}
	
	public int numberOfPositiveMassProteins(){  
		return proteinMass.keySet().size();
	}
	
	public ArrayList<Protein> positiveMassProteinsSortedDescendingByMassOverDegree(int isWeighted){
		ArrayList<Protein> sorted = new ArrayList<Protein>(proteinMass.keySet());
		if(isWeighted==1)Collections.sort(sorted, new MassOverDegreeComparator_Weight());
		else Collections.sort(sorted, new MassOverDegreeComparator());
		return sorted;
	}
}
