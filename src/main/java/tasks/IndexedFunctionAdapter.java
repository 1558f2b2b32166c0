package tasks;

import java.util.ArrayList;

import app.variables.VariableUpdateHandler;

/**
 * A Runnable whose kind selects what runs for owner. Kind 3 is a VariableStore's save callback:
 * it runs the callbacks that the owning VariableUpdateHandler holds for changed variables.
 */
public final class IndexedFunctionAdapter implements Runnable {
   private final int kind;
   private final Object owner;

   public IndexedFunctionAdapter(int kind, Object owner) {
      this.kind = kind;
      this.owner = owner;
   }

   @Override
   public void run() {
      if (kind != 3) {
         throw new IllegalStateException("No task of kind " + kind);
      }
      VariableUpdateHandler handler = (VariableUpdateHandler) owner;
      for (Object callback : new ArrayList<Object>(handler.pendingCallbacks)) {
         ((Runnable) callback).run();
      }
   }
}
