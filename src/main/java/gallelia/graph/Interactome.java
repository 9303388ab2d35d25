/*
 * One numbered protein network. The constructor creates proteins numbered 1 to n, stored at array
 * index number minus one, each tagged with this interactome's number and a counter bound. Proteins
 * are fetched by number, and two ranked copies of the protein list can be built: one ordered by
 * descending total interaction weight alone, and one by that weight combined with the essential
 * value. Interactomes order and compare equal purely by their number.
 */
package gallelia.graph;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.logging.Logger;

public class Interactome implements Comparable<Interactome>{
	
	private class ProteinOverSumweight implements Comparator<Protein>{
		@Override
		public int compare(Protein proteinOne, Protein proteinTwo) {
			double ProteinOverSumweightOne = proteinOne.sumOfweight();
			double ProteinOverSumweightTwo = proteinTwo.sumOfweight();
			return -1*Double.compare(ProteinOverSumweightOne, ProteinOverSumweightTwo);
		}
	}
	
	/**
	 * Score is s*e + s + e, which equals (s+1)(e+1)-1. With weight sum 2 and essential 1 the score
	 * is 5, and a protein with essential 0 scores just its weight sum.
	 */
	private class ProteinOverSumweightandEssential implements Comparator<Protein>{
		@Override
		public int compare(Protein proteinOne, Protein proteinTwo) {
			double ProteinOverSumweightandEssentialOne = proteinOne.sumOfweight()*proteinOne.getEssential()+proteinOne.sumOfweight()+proteinOne.getEssential();
			double ProteinOverSumweightandEssentialTwo = proteinTwo.sumOfweight()*proteinTwo.getEssential()+proteinTwo.sumOfweight()+proteinTwo.getEssential();
			return -1*Double.compare(ProteinOverSumweightandEssentialOne, ProteinOverSumweightandEssentialTwo);
		}
	}
	
	private static final Logger logger = Logger.getLogger(Interactome.class.getName());
	private int interactomeNumber;
	private int numberOfProteins;
	/**
	 * Only set through setGraphWeigh; it is never derived here from the proteins.
	 */
	private double graphWeight;     
	private Protein[] proteins;
	
	public Interactome(int interactomeNumber, int numberOfProteins, int maxCount){
		this.interactomeNumber = interactomeNumber;
		this.numberOfProteins = numberOfProteins;
		this.proteins = new Protein[numberOfProteins];
		for(int i = 1; i<=numberOfProteins; i++){
			this.proteins[i-1] = new Protein(i,interactomeNumber,maxCount);
		}
	}
	
	public double getGraphWeight(){
		return graphWeight;
	}
	
	public void setGraphWeigh(double graphWeight){
		this.graphWeight=graphWeight;
	}
	
	public Protein getProtein(int proteinNumber){
		// Accepts numbers up to numberOfProteins; number n maps to array slot n-1.
		if(proteinNumber<=numberOfProteins){
			Protein protein = proteins[proteinNumber-1];
			if (protein!=null){
				return protein;
			} else throw new RuntimeException("found null which should never happen");
		} else throw new RuntimeException("protein number out of range");
	}

	public int numberOfProteins(){
		return numberOfProteins;
	}
	
	public int interactomeNumber(){
		return interactomeNumber;
	}
	
	@Override
	public int compareTo(Interactome otherInteractome){
		if(interactomeNumber==otherInteractome.interactomeNumber){
			return 0;
		}else if(interactomeNumber<otherInteractome.interactomeNumber){
			return -1;
		}else return 1;
	}
	
	@Override
	public boolean equals(Object otherInteractome){
		if(otherInteractome instanceof Interactome){
			if(compareTo((Interactome)otherInteractome)==0){
				return true;
			}else{
				return false;
			}
		}else{
			throw new RuntimeException("invalid comparison");
		}
	}
	
	public ArrayList<Protein> ProteinsSortedDescendingByConbineSumweightandEssential(){
		ArrayList<Protein> sorted = new ArrayList<Protein>();
		// Copies into a new list, so sorting leaves the backing array in number order.
		for(int i=0;i<numberOfProteins;i++){
			sorted.add(proteins[i]);
		}
		// Collections.sort is stable, so proteins with equal scores keep ascending protein-number
		// order.
		Collections.sort(sorted, new ProteinOverSumweightandEssential());
		return sorted;
	}
	//just weighted
	public ArrayList<Protein> ProteinsSortedDescendingBySumweight(){
		ArrayList<Protein> sorted = new ArrayList<Protein>();
		for(int i=0;i<numberOfProteins;i++){
			sorted.add(proteins[i]);
		}
		Collections.sort(sorted, new ProteinOverSumweight());
		return sorted;
	}
}
