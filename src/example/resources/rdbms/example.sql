-- The schemas that the RDBMS example reads: rdbms_hr holds the staff, rdbms_sales the customers
-- and their orders, with a foreign key into rdbms_hr, an index, a view and a function.
DROP SCHEMA IF EXISTS rdbms_sales CASCADE;
DROP SCHEMA IF EXISTS rdbms_hr CASCADE;

CREATE SCHEMA rdbms_hr;
COMMENT ON SCHEMA rdbms_hr IS 'Staff';
CREATE TABLE rdbms_hr.employee (
  id integer PRIMARY KEY,
  full_name varchar(100) NOT NULL,
  hired_on date,
  salary numeric(10, 2)
);
COMMENT ON TABLE rdbms_hr.employee IS 'Everyone on the payroll';
COMMENT ON COLUMN rdbms_hr.employee.full_name IS 'First and last name';
INSERT INTO rdbms_hr.employee VALUES
  (1, 'Ada Byron', '2019-03-01', 5200.00),
  (2, 'Alan Kay', '2021-09-15', 4800.00);

CREATE SCHEMA rdbms_sales;
CREATE TABLE rdbms_sales.customer (
  id integer PRIMARY KEY,
  name text NOT NULL,
  email varchar(200)
);
COMMENT ON TABLE rdbms_sales.customer IS 'People who buy from us';
COMMENT ON COLUMN rdbms_sales.customer.email IS 'Where invoices go';
CREATE TABLE rdbms_sales.orders (
  id integer PRIMARY KEY,
  customer_id integer NOT NULL REFERENCES rdbms_sales.customer (id),
  sales_rep_id integer REFERENCES rdbms_hr.employee (id),
  ordered_at timestamp NOT NULL DEFAULT now(),
  amount numeric(12, 2) NOT NULL,
  paid boolean
);
COMMENT ON TABLE rdbms_sales.orders IS 'One row per order';
CREATE INDEX orders_ordered_at_idx ON rdbms_sales.orders (ordered_at);
INSERT INTO rdbms_sales.customer VALUES
  (1, 'Grace Hopper', 'grace@example.com'),
  (2, 'Edsger Dijkstra', NULL);
INSERT INTO rdbms_sales.orders VALUES
  (1, 1, 1, '2024-01-05 10:00', 1500.00, true),
  (2, 1, 2, '2024-02-11 16:30', 250.50, false),
  (3, 2, NULL, '2024-03-20 09:15', 80.00, NULL);

CREATE VIEW rdbms_sales.big_orders AS
  SELECT o.id, c.name, o.amount FROM rdbms_sales.orders o JOIN rdbms_sales.customer c ON c.id = o.customer_id
  WHERE o.amount > 1000;
COMMENT ON VIEW rdbms_sales.big_orders IS 'Orders over 1000';

CREATE FUNCTION rdbms_sales.customer_total(p_customer_id integer, p_since date) RETURNS numeric
  LANGUAGE sql STABLE
  AS $$ SELECT COALESCE(sum(amount), 0) FROM rdbms_sales.orders
        WHERE customer_id = p_customer_id AND ordered_at >= p_since $$;
COMMENT ON FUNCTION rdbms_sales.customer_total(integer, date) IS 'What a customer spent since a day';
