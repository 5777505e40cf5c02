/*
 * Finds where a line segment crosses the outline of an axis-aligned rectangle.
 */
package game;

import com.badlogic.gdx.math.Intersector;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;

public class BoxShape extends Rectangle {
   /**
    * Tests the top, bottom, left and right edges in that order and returns the first crossing
    * point as a new vector, or null when no edge is crossed.
    */
   public Vector2 intersect(Vector2 start, Vector2 end) {
      Vector2 hit = new Vector2();
      if (!Intersector.intersectSegments(start, end, new Vector2(this.x, this.y + this.height), new Vector2(this.x + this.width, this.y + this.height), hit) && !Intersector.intersectSegments(start, end, new Vector2(this.x, this.y), new Vector2(this.x + this.width, this.y), hit) && !Intersector.intersectSegments(start, end, new Vector2(this.x, this.y + this.height), new Vector2(this.x, this.y), hit) && !Intersector.intersectSegments(start, end, new Vector2(this.x + this.width, this.y + this.height), new Vector2(this.x + this.width, this.y), hit)) {
         return null;
      } else {
         return hit;
      }
   }

   public BoxShape(float x, float y, float width, float height) {
      super(x, y, width, height);
   }
}
