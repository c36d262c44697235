/*
 * Checks small pieces of the FS SDK in isolation, without a server: the Random and Linear sampling
 * distributions, FileProfile's refusal of a badly shaped row, NullSafeObjectIterator's skipping of
 * null objects, and the LimitedCount SQL object. LimitedCount runs against a private in-memory H2
 * database opened with the Jdbi SQL object plugin, and each check builds its own objects, so
 * nothing is shared between tests.
 */
package raltaro.sdk.fs;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import raltaro.sdk.core.error.ConnectorRuntimeException;
import raltaro.sdk.core.error.SdkErrorCode;
import raltaro.sdk.fs.mde.iterable.NullSafeObjectIterator;
import raltaro.sdk.fs.profiling.count.LimitedCount;
import raltaro.sdk.fs.profiling.distribution.Linear;
import raltaro.sdk.fs.profiling.distribution.Random;
import raltaro.sdk.fs.profiling.file.models.Column;
import raltaro.sdk.fs.profiling.file.models.FileProfile;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import org.jdbi.v3.core.Handle;
import org.jdbi.v3.core.Jdbi;
import org.jdbi.v3.sqlobject.SqlObjectPlugin;
import org.junit.jupiter.api.Test;

class FsRulesTest {

  @Test
  void randomDrawsSampleSizeDistinctRowsInOrderThenEnds() {
    // Random(3, 10) asks for 3 of 10 rows. orElseThrow fails the test if the distribution ends
    // before three rows are drawn, and once three are drawn every further call returns empty.
    Random random = new Random(3, 10);
    List<Integer> drawn = new ArrayList<>();
    for (int row = 0; row < 10; row++) {
      if (random.shouldSample().orElseThrow()) {
        drawn.add(row);
      }
      if (drawn.size() == 3) {
        break;
      }
    }
    assertEquals(3, drawn.size());
    assertEquals(Optional.empty(), random.shouldSample());
  }

  @Test
  void linearStopsAfterItsSize() {
    Linear linear = new Linear(2);
    // Each call uses up one row, so Linear(2) answers true twice and then returns empty.
    assertEquals(List.of(Optional.of(true), Optional.of(true), Optional.empty()),
        List.of(linear.shouldSample(), linear.shouldSample(), linear.shouldSample()));
  }

  @Test
  void fileProfileRefusesARowOfTheWrongWidth() {
    FileProfile profile = new FileProfile(List.of(new Column("id"), new Column("secret")), List.of(new Column("secret")));
    ConnectorRuntimeException error = assertThrows(ConnectorRuntimeException.class,
        () -> profile.accept(List.of("1", "hidden anyway")));
    // The refusal carries the projection error code.
    assertEquals(SdkErrorCode.INCORRECT_PROFILING_PROJECTION, error.getErrorCode());
    // A refused row leaves no partial sample behind.
    assertTrue(profile.getRowSamples().isEmpty());
  }

  @Test
  void nullSafeObjectIteratorSkipsNullObjects() {
    NullSafeObjectIterator<Integer, Integer> odd = new NullSafeObjectIterator<>(List.of(1, 2, 4, 5, 6).iterator()) {
      @Override
      public Integer createObject() {
        // resultIterator is the iterator given to the constructor. Each call consumes one record
        // and returns null for even ones, which the iterator skips, so 1, 2, 4, 5, 6 yields 1 and
        // 5, and the trailing 6 ends iteration without an object.
        int record = resultIterator.next();
        return record % 2 == 1 ? record : null;
      }

      @Override
      public void close() {
      }
    };
    List<Integer> objects = new ArrayList<>();
    odd.forEachRemaining(objects::add);
    assertEquals(List.of(1, 5), objects);
  }

  @Test
  void limitedCountStopsAtItsLimit() {
    // "jdbc:h2:mem:" opens an unnamed in-memory database that lives only as long as this handle's
    // connection, which try-with-resources closes.
    try (Handle handle = Jdbi.create("jdbc:h2:mem:").installPlugin(new SqlObjectPlugin()).open()) {
      handle.execute("CREATE TABLE t (c INT); INSERT INTO t VALUES (1), (2), (3)");
      LimitedCount count = handle.attach(LimitedCount.class);
      // A limit of 2 over three rows counts 2, and a limit of 0 counts 0.
      assertEquals(List.of(2, 0), List.of(count.count("t", "c", 2), count.count("t", "c", 0)));
    }
  }
}
