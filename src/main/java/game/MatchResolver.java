/*
 * Plays out one simulated match and records it on both teams. Each team's strength is boosted by a
 * tiered multiplier, the first team gets a further 1.5 factor when at home, and 2.5 expected goals
 * are split in proportion to the two strengths. PoissonSampler draws each side's goal count, and
 * the results go into both Team objects' tallies, goal difference, points and games played.
 */
package game;

/**
 * Resolves a match between two teams by sampling goals.
 */
public class MatchResolver {

	int kFactor = 10;

	public void resolveMatch(Team teamA, Team teamB, boolean isHomeMatch) {

		// stronger teams get a boosted rating
		float ratingA = teamA.strength;
		// Tiers are checked from the top down, so only the first match applies; below 4.0 the
		// rating is unchanged. E.g. 4.5 becomes 9.0.
		if (ratingA >= 4.8f) {
			ratingA *= 4;
		} else
		if (ratingA >= 4.6f) {
			ratingA *= 3;
		} else
		if (ratingA >= 4.4f) {
			ratingA *= 2;
		} else
		if (ratingA >= 4.2f) {
			ratingA *= 1.8f;
		} else
		if (ratingA >= 4.0f) {
			ratingA *= 1.5f;
		}
		float ratingB = teamB.strength;
		if (ratingB >= 4.8f) {
			ratingB *= 4;
		} else
			if (ratingB >= 4.6f) {
				ratingB *= 3;
			} else
			if (ratingB >= 4.4f) {
				ratingB *= 2;
			} else
			if (ratingB >= 4.2f) {
				ratingB *= 1.8f;
			} else
			if (ratingB >= 4.0f) {
				ratingB *= 1.5f;
			}
		double strengthA = ratingA;
		// Only teamA can receive the home bonus.
		if (isHomeMatch) {
			strengthA = ratingA * 1.5f;
		}
		double strengthB = ratingB;
		
		PoissonSampler sampler = new PoissonSampler();
		// Example: A 4.5 at home gives 13.5 and B 4.0 gives 6.0, so the means are 2.5 × 13.5 /
		// 19.5 ≈ 1.73 and 2.5 × 6 / 19.5 ≈ 0.77 goals.
		int nrGoalsA = sampler.sampleGoals(2.5 * (strengthA / (strengthA + strengthB)));
		int nrGoalsB = sampler.sampleGoals(2.5 * (strengthB / (strengthA + strengthB)));
				
		teamA.goals = nrGoalsA;
		teamB.goals = nrGoalsB;
		// homeGoals and awayGoals hold only this match's count, while goalsFor and goalsAgainst
		// accumulate across matches.
		teamA.homeGoals = teamA.goals;
		teamB.awayGoals = teamB.goals;
		teamA.goalsFor += teamA.goals;
		teamB.goalsFor += teamB.goals;
		teamA.goalsAgainst += teamB.goals;
		teamB.goalsAgainst += teamA.goals;
		teamA.goalDifference = teamA.goalsFor - teamA.goalsAgainst;
		teamB.goalDifference = teamB.goalsFor - teamB.goalsAgainst;
		// A win earns 3 points and a draw 1 point each.
		if (teamA.goals > teamB.goals) {
			teamA.points += 3;
		} else {
			if (teamB.goals > teamA.goals) {
				teamB.points += 3;
			} else {
				teamA.points +=1;
				teamB.points +=1;
			}
		}
		teamA.played += 1;
		teamB.played += 1;
	}
	
	public void setKFactor(int kFactor) {
		this.kFactor = kFactor;
	}

}
