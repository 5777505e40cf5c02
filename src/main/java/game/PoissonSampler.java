/*
 * Draws a goal count by inverse-transform sampling: it adds Poisson probabilities for 0, 1, 2 and
 * more goals until the running total reaches a uniform random number.
 */
package game;

import java.util.Random;

/**
 * Samples goal counts from a Poisson distribution.
 */
public class PoissonSampler {
	
	double probability;

	public int sampleGoals(double strength) {
	    Random rnd = new Random();
	    double rndNumber = rnd.nextDouble();
	    PoissonSampler sampler = new PoissonSampler();
	    int nrGoals = 0;
	    double sumProbs = 0.0;
	    // E.g. mean 1.73 and draw 0.1: P(0) ≈ 0.177 already reaches 0.1, so the result is 0 goals.
	    while ((sumProbs < rndNumber)) {
	    	sumProbs += sampler.poissonPmf(strength, nrGoals);
	        if (sumProbs < rndNumber) {
	        	nrGoals += 1;
	        }
	    }
	    return nrGoals;
	}
	
	public double factorial(int n) {
		// A double avoids the int overflow past 12!.
		double factorial = 1;
	    for(int i = 1; i <= n; i++){
	        factorial = factorial * i;
	    }
	    return factorial;
	}
	
	public double poissonPmf(double strength, int goals) {
    	double power = Math.pow(strength, goals);
		double f = factorial(goals);
		double p = (power / f) * Math.exp(-strength);
		// The last computed probability is also kept in the field.
		probability = p;
        return probability;
	}

}
